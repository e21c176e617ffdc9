// Stand-in for the consent SDK, which no registry serves: receives the SDK's events.
package io.didomi.sdk.functionalinterfaces

import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.events.DcsSignatureErrorEvent
import io.didomi.sdk.events.DcsSignatureReadyEvent
import io.didomi.sdk.events.LanguageUpdateFailedEvent
import io.didomi.sdk.events.LanguageUpdatedEvent
import io.didomi.sdk.events.NoticeClickViewSPIPurposesEvent
import io.didomi.sdk.events.PreferencesClickSPICategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickSPICategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewSPIPurposesEvent
import io.didomi.sdk.events.SyncReadyEvent
import io.didomi.sdk.events.SyncUserChangedEvent

interface DidomiEventListener {
    fun consentChanged(event: ConsentChangedEvent)
    fun error(event: ErrorEvent)
    fun hideNotice(event: HideNoticeEvent)
    fun hidePreferences(event: HidePreferencesEvent)
    fun noticeClickAgree(event: NoticeClickAgreeEvent)
    fun noticeClickDisagree(event: NoticeClickDisagreeEvent)
    fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent)
    fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent)
    fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent)
    fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent)
    fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent)
    fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent)
    fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent)
    fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent)
    fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent)
    fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent)
    fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent)
    fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent)
    fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent)
    fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent)
    fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent)
    fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent)
    fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent)
    fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent)
    fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent)
    fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent)
    fun ready(event: ReadyEvent)
    fun showNotice(event: ShowNoticeEvent)
    fun showPreferences(event: ShowPreferencesEvent)
    fun syncDone(event: SyncDoneEvent)
    fun syncError(event: SyncErrorEvent)
    // Events that the stand-in never sends; a listener may leave them out.
    fun dcsSignatureError(event: DcsSignatureErrorEvent) {}
    fun dcsSignatureReady(event: DcsSignatureReadyEvent) {}
    fun languageUpdateFailed(event: LanguageUpdateFailedEvent) {}
    fun languageUpdated(event: LanguageUpdatedEvent) {}
    fun noticeClickViewSPIPurposes(event: NoticeClickViewSPIPurposesEvent) {}
    fun preferencesClickSPICategoryAgree(event: PreferencesClickSPICategoryAgreeEvent) {}
    fun preferencesClickSPICategoryDisagree(event: PreferencesClickSPICategoryDisagreeEvent) {}
    fun preferencesClickSPIPurposeAgree(event: PreferencesClickSPIPurposeAgreeEvent) {}
    fun preferencesClickSPIPurposeDisagree(event: PreferencesClickSPIPurposeDisagreeEvent) {}
    fun preferencesClickSPIPurposeSaveChoices(event: PreferencesClickSPIPurposeSaveChoicesEvent) {}
    fun preferencesClickViewSPIPurposes(event: PreferencesClickViewSPIPurposesEvent) {}
    fun syncReady(event: SyncReadyEvent) {}
    fun syncUserChanged(event: SyncUserChangedEvent) {}
}

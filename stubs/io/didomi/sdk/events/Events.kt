// Stand-in for the consent SDK, which no registry serves: the events that it hands to a
// DidomiEventListener. Each event prints its name, which the app's listener logs.
package io.didomi.sdk.events

class ConsentChangedEvent { override fun toString() = "ConsentChangedEvent" }
data class ErrorEvent(val errorMessage: String)
class HideNoticeEvent { override fun toString() = "HideNoticeEvent" }
class HidePreferencesEvent { override fun toString() = "HidePreferencesEvent" }
class NoticeClickAgreeEvent { override fun toString() = "NoticeClickAgreeEvent" }
class NoticeClickDisagreeEvent { override fun toString() = "NoticeClickDisagreeEvent" }
class NoticeClickMoreInfoEvent { override fun toString() = "NoticeClickMoreInfoEvent" }
class NoticeClickPrivacyPolicyEvent { override fun toString() = "NoticeClickPrivacyPolicyEvent" }
class NoticeClickViewVendorsEvent { override fun toString() = "NoticeClickViewVendorsEvent" }
class PreferencesClickAgreeToAllEvent { override fun toString() = "PreferencesClickAgreeToAllEvent" }
class PreferencesClickAgreeToAllPurposesEvent { override fun toString() = "PreferencesClickAgreeToAllPurposesEvent" }
class PreferencesClickAgreeToAllVendorsEvent { override fun toString() = "PreferencesClickAgreeToAllVendorsEvent" }
class PreferencesClickCategoryAgreeEvent { override fun toString() = "PreferencesClickCategoryAgreeEvent" }
class PreferencesClickCategoryDisagreeEvent { override fun toString() = "PreferencesClickCategoryDisagreeEvent" }
class PreferencesClickDisagreeToAllEvent { override fun toString() = "PreferencesClickDisagreeToAllEvent" }
class PreferencesClickDisagreeToAllPurposesEvent { override fun toString() = "PreferencesClickDisagreeToAllPurposesEvent" }
class PreferencesClickDisagreeToAllVendorsEvent { override fun toString() = "PreferencesClickDisagreeToAllVendorsEvent" }
/**
 * Unlike the consent SDK's event of this name, which carries the id of the purpose clicked, this
 * one carries nothing. The other purpose and vendor click events here carry no purpose or vendor
 * id either, so a listener that reads one cannot be tried against this stub.
 */
class PreferencesClickPurposeAgreeEvent { override fun toString() = "PreferencesClickPurposeAgreeEvent" }
class PreferencesClickPurposeDisagreeEvent { override fun toString() = "PreferencesClickPurposeDisagreeEvent" }
class PreferencesClickResetAllPurposesEvent { override fun toString() = "PreferencesClickResetAllPurposesEvent" }
class PreferencesClickSaveChoicesEvent { override fun toString() = "PreferencesClickSaveChoicesEvent" }
class PreferencesClickVendorAgreeEvent { override fun toString() = "PreferencesClickVendorAgreeEvent" }
class PreferencesClickVendorDisagreeEvent { override fun toString() = "PreferencesClickVendorDisagreeEvent" }
class PreferencesClickVendorSaveChoicesEvent { override fun toString() = "PreferencesClickVendorSaveChoicesEvent" }
class PreferencesClickViewPurposesEvent { override fun toString() = "PreferencesClickViewPurposesEvent" }
class PreferencesClickViewVendorsEvent { override fun toString() = "PreferencesClickViewVendorsEvent" }
class ReadyEvent { override fun toString() = "ReadyEvent" }
class ShowNoticeEvent { override fun toString() = "ShowNoticeEvent" }
class ShowPreferencesEvent { override fun toString() = "ShowPreferencesEvent" }
class SyncDoneEvent { override fun toString() = "SyncDoneEvent" }
class SyncErrorEvent { override fun toString() = "SyncErrorEvent" }
class DcsSignatureErrorEvent { override fun toString() = "DcsSignatureErrorEvent" }
class DcsSignatureReadyEvent { override fun toString() = "DcsSignatureReadyEvent" }
class LanguageUpdateFailedEvent { override fun toString() = "LanguageUpdateFailedEvent" }
class LanguageUpdatedEvent { override fun toString() = "LanguageUpdatedEvent" }
class NoticeClickViewSPIPurposesEvent { override fun toString() = "NoticeClickViewSPIPurposesEvent" }
class PreferencesClickSPICategoryAgreeEvent { override fun toString() = "PreferencesClickSPICategoryAgreeEvent" }
class PreferencesClickSPICategoryDisagreeEvent { override fun toString() = "PreferencesClickSPICategoryDisagreeEvent" }
class PreferencesClickSPIPurposeAgreeEvent { override fun toString() = "PreferencesClickSPIPurposeAgreeEvent" }
class PreferencesClickSPIPurposeDisagreeEvent { override fun toString() = "PreferencesClickSPIPurposeDisagreeEvent" }
class PreferencesClickSPIPurposeSaveChoicesEvent { override fun toString() = "PreferencesClickSPIPurposeSaveChoicesEvent" }
class PreferencesClickViewSPIPurposesEvent { override fun toString() = "PreferencesClickViewSPIPurposesEvent" }
class SyncReadyEvent { override fun toString() = "SyncReadyEvent" }
class SyncUserChangedEvent { override fun toString() = "SyncUserChangedEvent" }

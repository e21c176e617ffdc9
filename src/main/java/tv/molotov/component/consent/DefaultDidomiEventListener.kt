/*
 * Implements the Didomi SDK's event listener and records each incoming event through EventLogger.
 * Nearly every handler passes the event's string form to the logger, while the error handler
 * passes only its message. Hiding the consent notice is the one event that also acts: it starts a
 * user refresh on the injected coroutine scope. The listener keeps no mutable state, so each
 * handler works the same no matter which events came before it or how often it is called.
 */
package tv.molotov.component.consent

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
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase
import unnamed.EventLogger

/**
 * Both dependencies come from the caller. The scope decides where the refresh started by
 * hideNotice runs and how long it lives, and cancelling the scope cancels any refresh still in
 * flight.
 */
class DefaultDidomiEventListener(
    private val refreshUserUseCase: RefreshUserUseCase,
    private val coroutineScope: CoroutineScope
) : DidomiEventListener {
    /**
     * Only logs: in this listener the user data is refreshed from hideNotice alone, not when
     * consent changes.
     */
    override fun consentChanged(event: ConsentChangedEvent) {
        EventLogger.log(event.toString())
    }

    /**
     * Logs errorMessage rather than the whole event, so only the message text reaches the logger;
     * the error is not rethrown or handled further here.
     */
    override fun error(event: ErrorEvent) {
        EventLogger.log(event.errorMessage)
    }

    /**
     * Logging comes first, so the event is recorded even if the refresh later fails or the scope
     * is already cancelled.
     */
    override fun hideNotice(event: HideNoticeEvent) {
        EventLogger.log(event.toString())
        // launch returns at once, so the SDK callback does not wait for the refresh. Any exception
        // from the refresh goes to the scope's own handling, not back to the SDK.
        coroutineScope.launch {
            // Calls the use case through its invoke operator. Each hideNotice starts a new
            // refresh, so hides that come close together may run overlapping refreshes.
            refreshUserUseCase()
        }
    }

    override fun hidePreferences(event: HidePreferencesEvent) {
        EventLogger.log(event.toString())
    }

    /**
     * Notice clicks, agree and disagree included, are only recorded; none of them refreshes the
     * user.
     */
    override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
        EventLogger.log(event.toString())
    }

    override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {
        EventLogger.log(event.toString())
    }

    override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {
        EventLogger.log(event.toString())
    }

    override fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent) {
        EventLogger.log(event.toString())
    }

    override fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent) {
        EventLogger.log(event.toString())
    }

    /**
     * Every preference-screen click handler from here through preferencesClickViewVendors logs the
     * event's toString and changes nothing else.
     */
    override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent) {
        EventLogger.log(event.toString())
    }

    override fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent) {
        EventLogger.log(event.toString())
    }

    /**
     * Only logged; nothing in this listener waits for the SDK to become ready.
     */
    override fun ready(event: ReadyEvent) {
        EventLogger.log(event.toString())
    }

    /**
     * Showing the notice only logs; the refresh is tied to hiding it.
     */
    override fun showNotice(event: ShowNoticeEvent) {
        EventLogger.log(event.toString())
    }

    override fun showPreferences(event: ShowPreferencesEvent) {
        EventLogger.log(event.toString())
    }

    /**
     * Both sync outcomes are only logged, with no retry or refresh.
     */
    override fun syncDone(event: SyncDoneEvent) {
        EventLogger.log(event.toString())
    }

    /**
     * Unlike error, this passes the whole event's string form rather than a message field.
     */
    override fun syncError(event: SyncErrorEvent) {
        EventLogger.log(event.toString())
    }
}

/*
 * Turns Didomi consent SDK callbacks into the app's own reactions. Every handler logs the event at
 * debug level through log, and a few also call callbacks passed to the constructor. Agreeing from
 * the notice, or agreeing to all in preferences, calls onAccepted. The matching disagree actions
 * call onDeclined, saving preference choices calls onCustomized, and any consent change calls
 * onConsentChanged. Hiding the notice launches a user refresh in the injected coroutine scope;
 * every other effect runs directly inside the handler.
 */
package unnamed

import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.DcsSignatureErrorEvent
import io.didomi.sdk.events.DcsSignatureReadyEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.LanguageUpdateFailedEvent
import io.didomi.sdk.events.LanguageUpdatedEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewSPIPurposesEvent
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
import io.didomi.sdk.events.PreferencesClickSPICategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickSPICategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewSPIPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.events.SyncReadyEvent
import io.didomi.sdk.events.SyncUserChangedEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase

/**
 * Default Didomi SDK event listener.
 *
 * @property onAccepted callback when the user accept.
 * @property onDeclined callback when the user decline.
 * @property onCustomized callback when the user customize.
 */
internal class DefaultDidomiEventListener(
    private val refreshUserUseCase: RefreshUserUseCase,
    private val coroutineScope: CoroutineScope,
    private val onAccepted: () -> Unit,
    private val onDeclined: () -> Unit,
    private val onCustomized: () -> Unit,
    private val onConsentChanged: () -> Unit,
) : DidomiEventListener {
    /**
     * Runs for every consent change the SDK reports, separately from the click handlers, so one
     * user action can reach both onConsentChanged and onAccepted, onDeclined or onCustomized if
     * the SDK emits both events.
     */
    override fun consentChanged(event: ConsentChangedEvent) {
        log("$event")
        onConsentChanged()
    }

    /**
     * Signature events are only logged; no callback or refresh follows.
     */
    override fun dcsSignatureError(event: DcsSignatureErrorEvent) {
        log("$event")
    }

    override fun dcsSignatureReady(event: DcsSignatureReadyEvent) {
        log("$event")
    }

    /**
     * Logs only errorMessage rather than the whole event; because log takes String?, a null
     * message goes straight to Logger.debug.
     */
    override fun error(event: ErrorEvent) {
        log(event.errorMessage)
    }

    /**
     * refreshUserUseCase is suspending, so it is launched in the injected scope and the handler
     * returns at once. The refresh is tied to that scope's lifetime, and an exception it throws is
     * not caught here.
     */
    override fun hideNotice(event: HideNoticeEvent) {
        log("$event")
        coroutineScope.launch {
            refreshUserUseCase()
        }
    }

    /**
     * Hiding preferences does not refresh the user; only hideNotice does.
     */
    override fun hidePreferences(event: HidePreferencesEvent) {
        log("$event")
    }

    override fun languageUpdateFailed(event: LanguageUpdateFailedEvent) {
        log("$event")
    }

    override fun languageUpdated(event: LanguageUpdatedEvent) {
        log("$event")
    }

    /**
     * Notice agree and preferences agree-to-all both call onAccepted, so the callback cannot tell
     * which screen the acceptance came from.
     */
    override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
        log("$event")
        onAccepted()
    }

    /**
     * Notice disagree and preferences disagree-to-all both call onDeclined.
     */
    override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {
        log("$event")
        onDeclined()
    }

    /**
     * Navigation clicks inside the notice only produce a debug log.
     */
    override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {
        log("$event")
    }

    override fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent) {
        log("$event")
    }

    override fun noticeClickViewSPIPurposes(event: NoticeClickViewSPIPurposesEvent) {
        log("$event")
    }

    override fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent) {
        log("$event")
    }

    /**
     * Only the global agree-to-all counts as acceptance; the purpose-only and vendor-only variants
     * below are just logged.
     */
    override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
        log("$event")
        onAccepted()
    }

    override fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent) {
        log("$event")
    }

    override fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent) {
        log("$event")
    }

    /**
     * Category, purpose and vendor toggles are intermediate choices and trigger no callback; only
     * preferencesClickSaveChoices reports the result.
     */
    override fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent) {
        log("$event")
    }

    override fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent) {
        log("$event")
    }

    /**
     * Disagree-to-all calls onDeclined; the purpose-only and vendor-only disagree events that
     * follow do not.
     */
    override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
        log("$event")
        onDeclined()
    }

    override fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent) {
        log("$event")
    }

    override fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent) {
        log("$event")
    }

    override fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent) {
        log("$event")
    }

    override fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent) {
        log("$event")
    }

    /**
     * Resetting all purposes is logged without any callback.
     */
    override fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent) {
        log("$event")
    }

    /**
     * SPI category and purpose clicks are logged only.
     */
    override fun preferencesClickSPICategoryAgree(event: PreferencesClickSPICategoryAgreeEvent) {
        log("$event")
    }

    override fun preferencesClickSPICategoryDisagree(event: PreferencesClickSPICategoryDisagreeEvent) {
        log("$event")
    }

    override fun preferencesClickSPIPurposeAgree(event: PreferencesClickSPIPurposeAgreeEvent) {
        log("$event")
    }

    override fun preferencesClickSPIPurposeDisagree(event: PreferencesClickSPIPurposeDisagreeEvent) {
        log("$event")
    }

    /**
     * Saving SPI purpose choices does not call onCustomized, unlike preferencesClickSaveChoices.
     */
    override fun preferencesClickSPIPurposeSaveChoices(event: PreferencesClickSPIPurposeSaveChoicesEvent) {
        log("$event")
    }

    /**
     * The only handler that calls onCustomized; vendor and SPI save events are logged only.
     */
    override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
        log("$event")
        onCustomized()
    }

    override fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent) {
        log("$event")
    }

    override fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent) {
        log("$event")
    }

    override fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent) {
        log("$event")
    }

    override fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent) {
        log("$event")
    }

    override fun preferencesClickViewSPIPurposes(event: PreferencesClickViewSPIPurposesEvent) {
        log("$event")
    }

    override fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent) {
        log("$event")
    }

    /**
     * SDK readiness is logged only; nothing in this listener waits for this event.
     */
    override fun ready(event: ReadyEvent) {
        log("$event")
    }

    /**
     * Showing the notice or preferences triggers no callback; only user actions and hiding the
     * notice do.
     */
    override fun showNotice(event: ShowNoticeEvent) {
        log("$event")
    }

    override fun showPreferences(event: ShowPreferencesEvent) {
        log("$event")
    }

    /**
     * Sync events are logged only and do not refresh the user.
     */
    override fun syncDone(event: SyncDoneEvent) {
        log("$event")
    }

    override fun syncError(event: SyncErrorEvent) {
        log("$event")
    }

    override fun syncReady(event: SyncReadyEvent) {
        log("$event")
    }

    override fun syncUserChanged(event: SyncUserChangedEvent) {
        log("$event")
    }

    /**
     * Every handler goes through here. Events are turned into text by string templates, so the log
     * shows each event class's toString output.
     */
    private fun log(message: String?) = Logger.debug(message)
}

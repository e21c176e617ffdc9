/*
 * Shows the consent notice in full screen; once the user answers, it saves the choice, runs a
 * follow-up action and closes. newIntent parks a sign-up callback in the shared CallbackHolder, so
 * that call must come before the activity starts. onCreate prefers that callback over the accept
 * and decline actions of the page state read from the intent extras, and onDestroy clears it. Each
 * answer handler saves through ConsentManager inside lifecycleScope before finishing.
 */
package tv.molotov.android.ui.tv

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import tv.molotov.androidcore.cache.AppCache
import tv.molotov.component.consent.ConsentManager
import tv.molotov.model.handle

import unnamed.BundleUtils
import unnamed.CallbackHolder
import unnamed.ActionPageState as PageDescriptor
import unnamed.UserConsent

class DidomiConsentActivity : AppCompatActivity() {
    private val appCache by inject<AppCache>()

    companion object {
        fun newIntent(context: Context, signUpCallback: () -> Unit): Intent {
            // The callback is kept in the shared holder, not in the Intent. onCreate reads it and
            // onDestroy clears it, so a second newIntent before then replaces the earlier
            // callback.
            CallbackHolder.pendingAction = signUpCallback
            return Intent(context, DidomiConsentActivity::class.java)
        }
    }

    private val consentManager by inject<ConsentManager>()

    private fun handleAcceptAction(pageDescriptor: PageDescriptor) {
        pageDescriptor.onNoticeAccepted?.let { action ->
            action.handle(pageDescriptor.tile)
        }
    }

    private fun handleDeclineAction(pageDescriptor: PageDescriptor) {
        pageDescriptor.onNoticeDeclined?.let { action ->
            action.handle(pageDescriptor.tile)
        }
    }

    private val onAcceptConsent: (
        activity: DidomiConsentActivity,
        pendingCallback: (() -> Unit)?
    ) -> Unit = { activity, pendingCallback ->
        activity.lifecycleScope.launch {
            activity.consentManager.saveUserConsent(UserConsent.Accept)
            pendingCallback?.invoke()
            // Waits half a second after saving and running the callback, then closes.
            // lifecycleScope cancels this coroutine if the activity is destroyed first, and finish
            // is then skipped.
            delay(500)
            finish()
        }
    }

    private val onDeclineConsent: (
        activity: DidomiConsentActivity,
        pendingCallback: (() -> Unit)?
    ) -> Unit = { activity, pendingCallback ->
        activity.lifecycleScope.launch {
            activity.consentManager.saveUserConsent(UserConsent.Decline)
            pendingCallback?.invoke()
            delay(500)
            finish()
        }
    }

    private val onCustomConsent: (
        activity: DidomiConsentActivity,
        pendingCallback: (() -> Unit)?
    ) -> Unit = { activity, pendingCallback ->
        activity.lifecycleScope.launch {
            activity.consentManager.saveUserConsent(UserConsent.Customize)
            pendingCallback?.invoke()
            delay(500)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the intent carries no extras, as with newIntent, which adds none.
        val pageDescriptor = intent.extras?.let {
            BundleUtils.getPageState(it, appCache)
        }

        // A pending sign-up callback takes precedence over the page's notice actions
        val pendingAction = CallbackHolder.pendingAction
        // Opened via newIntent, accept and decline both run the sign-up callback. Opened with page
        // extras and no pending callback, they run the page's actions on its tile. With neither,
        // both are null and answering only saves consent and closes.
        val acceptCallback: (() -> Unit)? =
            pendingAction ?: pageDescriptor?.let { descriptor -> { handleAcceptAction(descriptor) } }
        val declineCallback: (() -> Unit)? =
            pendingAction ?: pageDescriptor?.let { descriptor -> { handleDeclineAction(descriptor) } }

        consentManager.reset()
        consentManager.showConsentUi(
            activity = this,
            forceShowNotice = true,
            onNoticeAccepted = { onAcceptConsent(this, acceptCallback) },
            onNoticeDeclined = { onDeclineConsent(this, declineCallback) },
            onNoticeCustomized = { onCustomConsent(this, declineCallback) },
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        CallbackHolder.pendingAction = null
    }
}

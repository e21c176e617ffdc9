/*
 * Opens the payment web view once with the url and optional title extras, then acts on its result.
 * A successful payment resets and refreshes user data and starts the main screen, passing the
 * backend actions through unchanged as an extra. Any other result finishes this activity. The
 * launched flag is saved across recreation so the web view is not opened twice.
 */
package tv.molotov.android.tech.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import tv.molotov.android.utils.WsUtilsKotlin
import tv.molotov.payment.response.PaymentWebViewResponseModel
import unnamed.OfferUrls
import unnamed.PaymentWebViewContract
import unnamed.PaymentWebViewInput
import unnamed.StartupTasks
import unnamed.UserDataStore
import unnamed.startAddressableActivity
import org.koin.android.ext.android.get

class WebViewLauncherActivity : AppCompatActivity() {

    private val viewModel: StartupTasks by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<StartupTasks>()
    }

    private val resultLauncher =
        this.activityResultRegistry.register(
            Companion.ACTIVITY_REGISTRY_KEY,
            PaymentWebViewContract(),
            ::handleResult,
        )

    private var alreadyLaunched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val url = this.intent.extras?.getString("url")
        val title = this.intent.extras?.getString("title")

        // A first launch has no saved state and defaults to false, so only that case opens the web
        // view.
        this.alreadyLaunched = savedInstanceState?.getBoolean(ALREADY_LAUNCHED_KEY, false) ?: false
        if (!this.alreadyLaunched) {
            // The url extra is required and throws if missing, whereas title may be null.
            this.resultLauncher.launch(PaymentWebViewInput(url!!, title))
            this.alreadyLaunched = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(ALREADY_LAUNCHED_KEY, this.alreadyLaunched)
        super.onSaveInstanceState(outState)
    }

    private fun handleResult(result: PaymentWebViewResponseModel) {
        if (result.didPaymentSucceed) {
            UserDataStore.resetCache()
            WsUtilsKotlin.facadeRefreshUserWithCallback(
                this.viewModel,
                this,
                null,
            )
            OfferUrls.refreshUserData(this)

            // The backend actions go to the main screen exactly as received, with no parsing or
            // re-encoding.
            val bundle: Bundle =
                bundleOf(
                    Companion.DELAYED_ACTIONS_EXTRAS to result.backendActions,
                )

            startAddressableActivity(
                MainActivityAddress,
                null,
                bundle,
            )
        } else {
            this.finish()
        }

        // Unregistered on both branches because the registration has no lifecycle owner to remove
        // it.
        this.resultLauncher.unregister()
    }

    companion object {

        private const val ALREADY_LAUNCHED_KEY = "already_launched"

        private const val DELAYED_ACTIONS_EXTRAS = "DELAYED_ACTIONS_EXTRAS"

        private const val ACTIVITY_REGISTRY_KEY = "ACTIVITY_REGISTRY_KEY"
    }
}

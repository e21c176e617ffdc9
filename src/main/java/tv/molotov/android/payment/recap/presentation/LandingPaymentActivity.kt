/*
 * Runs a payment landing screen: it reads a URL extra, builds its view model from Koin with that
 * URL, and binds the view model to the layout. Two flows drive it while the activity is at least
 * STARTED. One carries actions that no resolver handled, and only web-view navigations among them
 * open WebViewActivity. The other carries payment states, which start a purchase, return a success
 * result, show a dialog or close the screen. Back presses go to the view model rather than closing
 * the activity directly.
 */
package tv.molotov.android.payment.recap.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.serializer
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import tv.molotov.android.payment.recap.R
import tv.molotov.android.payment.recap.databinding.ActivityLandingPaymentBinding
import tv.molotov.android.webview.presentation.WebViewActivity
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.dialog.api.model.DialogNetworkModel
import tv.molotov.core.dialog.api.toDialogEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.dialog.presentation.CustomDialogFragment
import unnamed.DialogManager
import tv.molotov.common.getJsonSerializer
import unnamed.setUpRootView
import by.kirich1409.viewbindingdelegate.viewBinding

class LandingPaymentActivity : AppCompatActivity(R.layout.activity_landing_payment) {

    /**
     * Null when the intent has no "url" extra; that null is passed unchanged to the view model.
     */
    private val url: String? by lazy { intent.getStringExtra("url") }
    /**
     * Resolved on first access in onCreate, when the intent is already set; the URL becomes the
     * Koin parameter for the view model.
     */
    private val viewModel: LandingPaymentViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get { parametersOf(url) } }
    private val binding: ActivityLandingPaymentBinding by viewBinding(ActivityLandingPaymentBinding::bind, R.id.root)
    private val appInfos: AppInfos by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }
    private val actionResolver: SimpleActionResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun lockOrientation() {
        // Portrait is forced only on phones below API 26; tablets and newer systems keep their
        // normal orientation.
        if (appInfos.deviceInfos.isPhone && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun showDialog(dialogPayload: String) {
        // Parses the JSON payload into the network model and maps it to a dialog entity; malformed
        // JSON throws here.
        val dialog = getJsonSerializer().decodeFromString(DialogNetworkModel::class.serializer(), dialogPayload)
            .toDialogEntity()
        // The entity goes to DialogManager first, and then a fresh CustomDialogFragment is shown.
        DialogManager.showDialog(dialog)
        CustomDialogFragment().let {
            it.show(supportFragmentManager, it.tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientation()

        binding.apply {
            // With a lifecycle owner set, observable data in the binding can update the layout.
            lifecycleOwner = this@LandingPaymentActivity
            viewModel = this@LandingPaymentActivity.viewModel
        }

        // Every back press is forwarded to the view model, so this activity finishes only when a
        // later payment state asks for it.
        onBackPressedDispatcher.addCallback { viewModel.onBackPressed() }

        // Collection pauses below STARTED and restarts when the activity starts again; actions
        // other than web-view navigation are ignored.
        actionResolver.unhandledActionFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { backendActionEntity ->
                when (backendActionEntity) {
                    is BackendActionEntity.Navigation -> {
                        when (backendActionEntity.template) {
                            BackendActionEntity.Navigation.Template.WEB_VIEW -> {
                                // The action's requestUrl becomes the "url" extra of the new web
                                // view activity.
                                Intent(this, WebViewActivity::class.java)
                                    .also { it.putExtra("url", backendActionEntity.requestUrl) }
                                    .also(::startActivity)
                            }
                            else -> Unit
                        }
                    }
                    else -> Unit
                }
            }.launchIn(lifecycleScope)

        setUpRootView(this, R.id.root)

        // Each state is handled as it arrives while started; StartPurchase, for example, passes
        // this activity to the IAP manager to host the purchase.
        viewModel.paymentState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { state ->
                when (state) {
                    is PaymentState.StartPurchase -> state.iapManager.startPurchase(this, state.product)
                    is PaymentState.PaymentSuccess -> lifecycleScope.launch {
                        // Hand the purchase result back to the caller
                        val result = Intent().apply {
                            // The caller reads these two extras: a success flag and the backend
                            // response as a raw JSON string.
                            putExtra("output_iap_response_isSuccess", true)
                            putExtra("output_iap_response_backendActions", state.jsonResponse)
                        }
                        // The result must be set before finish so that it reaches the caller.
                        setResult(RESULT_OK, result)

                        finish()
                    }
                    is PaymentState.DisplayDialog -> showDialog(state.dialogPayload)
                    PaymentState.Finish -> finish()
                }
            }
            .launchIn(lifecycleScope)
    }

    companion object {
        /**
         * Builds the intent this activity expects, with the URL stored under "url".
         */
        fun createIntent(ctx: Context, url: String): Intent = Intent(ctx, LandingPaymentActivity::class.java)
            .apply { putExtra("url", url) }
    }
}

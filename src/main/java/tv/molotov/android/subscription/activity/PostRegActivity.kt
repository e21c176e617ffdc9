/*
 * Hosts the post-registration navigation graph and connects it to payment. The navigation binding
 * hands external targets to handleExternalNav. A payment target launches the payment web-view
 * contract, and a custom dialog target is registered with DialogManager before the generic dialog
 * destination opens. The payment result shows a success message, resolves the returned backend
 * actions and records the outcome in the current back-stack entry. Web-view navigation actions
 * left unhandled by the action resolver become payment targets for the navigator.
 */
package tv.molotov.android.subscription.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.NavigationTarget
import tv.molotov.navigation.Navigator
import tv.molotov.payment.response.PaymentWebViewResponseModel
import unnamed.DialogManager
import unnamed.FeedbackModels
import unnamed.PaymentWebViewContract
import unnamed.PaymentWebViewInput
import unnamed.ToolbarSetup
import unnamed.bindNavigation

/**
 * Activity used for PostReg.
 */
class PostRegActivity : AppCompatActivity() {

    /**
     * Lazy, because the nav host exists only after setContentView in onCreate.
     */
    private val navController by lazy {
        findNavController(identity.ui.R.id.navHostFragment)
    }

    private val feedbackManager: FeedbackManager by inject()

    private val actionResolver: ActionResolver by inject()

    private val navigator: Navigator by inject()

    /**
     * The launcher is registered at construction, since result launchers must be registered before
     * the activity is started. Results arrive in onPaymentResult.
     */
    private val paymentLauncher: ActivityResultLauncher<PaymentWebViewInput> = registerForActivityResult(
        PaymentWebViewContract(),
        ::onPaymentResult,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (get<AppInfos>().deviceInfos.isPhone) {
            // Orientation is forced to portrait for phones
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.post_reg_activity)
        ToolbarSetup.setup(this, identity.ui.R.id.post_reg_toolbar)
        // Binding is posted to the nav host view, so it runs after onCreate returns. The factory
        // is set only on a fresh start, not when the activity is restored from saved state.
        findViewById<View>(identity.ui.R.id.navHostFragment).post {
            bindNavigation(
                containerId = identity.ui.R.id.navHostFragment,
                setFactory = savedInstanceState == null,
                ::handleExternalNav,
            )
        }

        // Collection stops whenever the lifecycle drops below STARTED and resumes when it is
        // started again.
        actionResolver.unhandledActionFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { action ->
                if (action is BackendActionEntity.Navigation) {
                    when (action.template) {
                        BackendActionEntity.Navigation.Template.WEB_VIEW -> {
                            // A WEB_VIEW action must carry a requestUrl. The target is built with
                            // an empty title.
                            navigator.handle(NavigationTarget.Payment(url = action.requestUrl!!, title = ""))
                        }

                        else -> Unit
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun onPaymentResult(result: PaymentWebViewResponseModel) {
        if (result.didPaymentSucceed) {
            feedbackManager.showFeedback(
                FeedbackModels.Message.Text(
                    messageRes = { context ->
                        context.getString(R.string.subscription_payment_success_message)
                    },
                ),
            )
            // Backend actions from the payment are resolved only when the payment succeeded.
            actionResolver.resolveActions(result.backendActions)
        }

        // The outcome is stored under "payment_success" for both success and failure. Nothing is
        // stored when there is no current back-stack entry.
        navController.currentBackStackEntry?.savedStateHandle?.set(
            "payment_success",
            result.didPaymentSucceed,
        )
    }

    /**
     * Only payment and custom dialog targets are acted on, and every other target is ignored.
     */
    private fun handleExternalNav(navigationTarget: NavigationTarget) {
        when (navigationTarget) {
            is NavigationTarget.Payment -> paymentLauncher.launch(
                PaymentWebViewInput(
                    url = navigationTarget.url,
                    title = navigationTarget.title,
                ),
            )

            is NavigationTarget.CustomDialog -> {
                // The dialog entity is handed over first, then the generic dialog destination is
                // opened.
                DialogManager.showDialog(navigationTarget.dialogEntity)

                findNavController(identity.ui.R.id.navHostFragment)
                    .navigate(
                        resId = identity.ui.R.id.genericDialog,
                    )
            }

            else -> Unit
        }
    }

    companion object
}

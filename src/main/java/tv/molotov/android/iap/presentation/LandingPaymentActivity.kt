/*
 * Hosts the landing payment screen, whose intent carries a url extra that is passed to the
 * injected view model. onCreate binds the layout to the view model and routes the back button to
 * the view model's primary-button action. onStart collects the view model's events while the
 * activity is started. A success event refreshes the user through the auth manager, then sets an
 * OK result with the success flag and backend actions before finishing. A close event only
 * finishes.
 */
package tv.molotov.android.iap.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import tv.molotov.android.iap.databinding.ActivityLandingPaymentBinding
import tv.molotov.androidcore.binding.ActivityViewBinder
import tv.molotov.component.feedback.delegate.attachFeedbackResolver
import tv.molotov.core.legacy.LegacyAuthManager

import unnamed.IapLandingEvent
import unnamed.R
import unnamed.activityViewBinding

/**
 * Shows the IAP landing payment screen and returns its outcome to the caller.
 */
class LandingPaymentActivity : AppCompatActivity(R.layout.activity_landing_payment) {

    /**
     * Read on first use, which happens when the view model is first resolved in onCreate; the
     * value is null when the extra is absent.
     */
    private val urlLazy = lazy { intent.getStringExtra("url") }

    private val viewModelLazy = inject<LandingPaymentViewModel>(parameters = { parametersOf(url) })

    private val viewModel
        get() = viewModelLazy.value

    private val url
        get() = urlLazy.value

    private val binder = ActivityViewBinder(ActivityLandingPaymentBinding::class.java) { _: Activity ->
        ActivityCompat.requireViewById<View>(this, R.id.landing_payment_container)
    }

    private val binding by activityViewBinding(binder::bind)

    private var eventsJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {
            lifecycleOwner = this@LandingPaymentActivity
            viewModel = this@LandingPaymentActivity.viewModel
        }

        // Back presses do not close the screen directly; each one is handled as a primary-button
        // click.
        onBackPressedDispatcher.addCallback {
            viewModel.clickPrimaryButton()
        }

        attachFeedbackResolver(this, R.id.landing_payment_container)
    }

    override fun onStart() {
        super.onStart()
        // Cancels the collector from an earlier start, so that restarting does not stack a second
        // one.
        eventsJob?.cancel()
        eventsJob = this.viewModel.events.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                if (it is IapLandingEvent.Success) {
                    // Runs in a new coroutine so that the suspending user refresh completes before
                    // the result is set and the activity closes.
                    lifecycleScope.launch {
                        val authManager =
                            this@LandingPaymentActivity.getKoin().get<LegacyAuthManager>()
                        authManager.refreshUser(this@LandingPaymentActivity)
                        setResult(Activity.RESULT_OK,
                            Intent().apply {
                                putExtra("output_iap_response_isSuccess",
                                    true)
                                putExtra("output_iap_response_backendActions",
                                    it.backendActions)
                            })
                        finish()
                    }
                } else if (it is IapLandingEvent.Close) {
                    finish()
                }
            }
            .launchIn(lifecycleScope)
    }

    companion object {
        /**
         * Builds the intent with the url extra under the same key that urlLazy reads.
         */
        fun createIntent(ctx: Context, url: String) = Intent(ctx,
            LandingPaymentActivity::class.java).apply { putExtra("url", url) }
    }
}

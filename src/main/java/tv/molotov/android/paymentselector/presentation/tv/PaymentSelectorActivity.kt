/*
 * Hosts the payment selector screen on TV and hands the purchase outcome back to whoever started
 * it. createIntent stores the URL under "url". On a fresh start, onCreate passes that URL to a
 * PaymentSelectorFragment. It then sets up the background view and feedback, and collects the IAP
 * result flow while the activity is started. A Success result sets RESULT_OK with the success flag
 * and backend actions JSON, then finishes the activity.
 */
package tv.molotov.android.paymentselector.presentation.tv

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import tv.molotov.component.feedback.delegate.delegateFeedback
import tv.molotov.android.paymentselector.R
import tv.molotov.android.paymentselector.presentation.mobile.PaymentSelectorFragment
import tv.molotov.core.iap.domain.model.IapResultEntity
import tv.molotov.core.iap.domain.usecase.IapResultFlow
import unnamed.setUpRootView as setupView

class PaymentSelectorActivity : AppCompatActivity(R.layout.activity_payment_selector) {

    companion object {
        fun createIntent(
            context: Context,
            url: String,
        ): Intent = Intent(
            context,
            PaymentSelectorActivity::class.java,
        ).putExtra("url", url)
    }

    /**
     * Koin resolves the flow on first access, not during construction, and the synchronized mode
     * ensures concurrent first reads share one instance.
     */
    private val iapResultLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<IapResultFlow>()
    }

    private val iapResultFlow: IapResultFlow
        get() = iapResultLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment: Fragment = PaymentSelectorFragment().apply {
                arguments = bundleOf(
                    "url" to intent.getStringExtra("url"),
                )
            }
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.payment_selector_fragment_container,
                    fragment,
                )
                .commit()
        }

        setupView(this, R.id.payment_grid_background)
        delegateFeedback(R.id.payment_grid_background)

        // Collection pauses below STARTED and restarts when the activity is started again; results
        // other than Success are ignored.
        iapResultFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach { result ->
            if (result is IapResultEntity.Success) {
                lifecycleScope.launch {
                    // Only a Success sets a result here, so other outcomes leave the activity
                    // running with no result set.
                    val entry = Intent().apply {
                        putExtra("output_iap_response_isSuccess", true)
                        putExtra(
                            "output_iap_response_backendActions",
                            result.actionsJson,
                        )
                    }
                    setResult(Activity.RESULT_OK, entry)
                    finish()
                }
            }
        }.launchIn(lifecycleScope)
    }
}

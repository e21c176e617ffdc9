package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import tv.molotov.android.paymentselector.presentation.tv.PaymentSelectorActivity
import tv.molotov.android.paymentselector.presentation.tv.contract.PaymentSelectorResult

data class PaymentSelectorInput(val url: String)

/**
 * Opens the payment selector on the page's url. The selector answers RESULT_OK once a purchase
 * went through, with the backend actions (JSON) to run next; anything else is no purchase.
 */
class PaymentSelectorContract : ActivityResultContract<PaymentSelectorInput, PaymentSelectorResult>() {
    override fun createIntent(context: Context, input: PaymentSelectorInput): Intent =
        PaymentSelectorActivity.createIntent(context, input.url)

    override fun parseResult(resultCode: Int, intent: Intent?): PaymentSelectorResult =
        if (resultCode == Activity.RESULT_OK) {
            PaymentSelectorResult(
                intent?.getBooleanExtra("output_iap_response_isSuccess", false) ?: false,
                intent?.getStringExtra("output_iap_response_backendActions"),
            )
        } else {
            PaymentSelectorResult(isSuccess = false, actions = null)
        }
}

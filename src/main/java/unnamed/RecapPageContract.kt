package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import tv.molotov.android.payment.recap.presentation.LandingPaymentActivity
import tv.molotov.android.payment.recap.presentation.contract.IapResult

data class RecapPageInput(val url: String)

/**
 * Opens the in-app purchase recap on the page's url. The recap answers RESULT_OK once the purchase
 * went through, with the backend actions (JSON) to run next; anything else is no purchase.
 */
class RecapPageContract : ActivityResultContract<RecapPageInput, IapResult>() {
    override fun createIntent(context: Context, input: RecapPageInput): Intent =
        LandingPaymentActivity.createIntent(context, input.url)

    override fun parseResult(resultCode: Int, intent: Intent?): IapResult =
        if (resultCode == Activity.RESULT_OK) {
            IapResult(
                intent?.getBooleanExtra("output_iap_response_isSuccess", false) ?: false,
                intent?.getStringExtra("output_iap_response_backendActions"),
            )
        } else {
            IapResult(isSuccess = false, actions = null)
        }
}

/*
 * Links the activity-result API to PaymentWebViewActivity. createIntent builds the launch intent
 * from the input's URL and title. parseResult turns the returned result code and intent extras
 * into a PaymentWebViewResponseModel. Only a RESULT_OK result reads the extras: a success flag and
 * a JSON-encoded list of backend actions, each under a fixed key.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import tv.molotov.common.getJsonSerializer
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.datasource.model.unkeyedToBackendAction
import tv.molotov.payment.presentation.PaymentWebViewActivity
import tv.molotov.payment.response.PaymentWebViewResponseModel

class PaymentWebViewContract : ActivityResultContract<PaymentWebViewInput, PaymentWebViewResponseModel>() {
    override fun createIntent(context: Context, paymentParams: PaymentWebViewInput): Intent {
        return PaymentWebViewActivity.createIntent(context, paymentParams.url, paymentParams.title)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PaymentWebViewResponseModel {
        return if (resultCode == Activity.RESULT_OK) {
            // A null intent or a missing extra counts as an unsuccessful payment.
            val isPaymentValid = intent?.getBooleanExtra(
                "output_payment_response_isSuccess", false
            ) ?: false
            val backendActionEncoded =
                intent?.getStringExtra("output_payment_response_backendActions")
            // The actions list is decoded only when the extra string is present; otherwise the
            // result falls back to an empty list.
            val backendActionsDecoded =
                backendActionEncoded?.let { getJsonSerializer().decodeFromString<List<ActionNetworkModel>>(it) }
            val actions = backendActionsDecoded?.let { actionsNetworks ->
                backendActionEncoded.let {
                    // Entries that unkeyedToBackendAction maps to null are dropped, so the result
                    // may hold fewer actions than were decoded.
                    actionsNetworks.mapNotNull {
                        it.unkeyedToBackendAction()
                    }
                }
            } ?: emptyList()
            PaymentWebViewResponseModel(isPaymentValid, actions)
        } else {
            // Any result code other than RESULT_OK, such as a cancellation, gives a failed result
            // with no actions and ignores the intent.
            PaymentWebViewResponseModel(didPaymentSucceed = false, backendActions = emptyList())
        }
    }

    companion object
}

/*
 * Bridges Google Play Billing connection setup to a suspended coroutine. A successful setup
 * resumes the continuation with Unit, while a failed one first reports an error message through
 * the callback and then resumes with GoogleIapSetupException. On each disconnection the listener
 * starts the connection again, passing itself, until the retry limit is reached, after which the
 * same failure path runs.
 */
package tv.molotov.component.iap.google.data.manager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CancellableContinuation
import unnamed.ErrorMessageFactory
import unnamed.Result as Outcome
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class BillingClientStateRetryListener(
    private val billingClient: BillingClient,
    private val callback: (Outcome<String, String>) -> Unit,
    private val errorMessageFactory: ErrorMessageFactory,
    private val continuation: CancellableContinuation<Unit>
) : BillingClientStateListener {

    /**
     * Counts reconnection attempts and is never reset, so the limit covers the listener's whole
     * life.
     */
    private var retryCount = 0

    override fun onBillingSetupFinished(billingResult: BillingResult) {

        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            callback.invoke(
                Outcome.Failure(
                    errorMessageFactory.getErrorMessage(
                        errorCode = billingResult.responseCode
                    )
                )
            )
            continuation.resumeWithException(GoogleIapSetupException())
        } else {
            continuation.resume(Unit)
        }
    }

    override fun onBillingServiceDisconnected() {
        // With COUNT_RETRY at 3, the first three disconnections reconnect and raise the count from
        // 0 to 3, so the fourth one fails.
        if (retryCount == COUNT_RETRY) {
            callback.invoke(Outcome.Failure(errorMessageFactory.getDisconnectedErrorMessage()))
            continuation.resumeWithException(GoogleIapSetupException())
        } else {
            retryCount++
            billingClient.startConnection(this)
        }
    }

    class GoogleIapSetupException : Exception(GOOGLE_IAP_EXCEPTION_MESSAGE)

    companion object {
        private const val COUNT_RETRY = 3
        const val GOOGLE_IAP_EXCEPTION_MESSAGE = "Google iap isn't initialized!"
    }
}

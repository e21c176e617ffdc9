/*
 * Sends a purchase token with its SKU to the data source, calling again on every error until
 * retryCount reaches maxRetries.
 */
package tv.molotov.component.iap.google.data.manager

import com.android.billingclient.api.Purchase
import tv.molotov.component.iap.google.data.datasource.GoogleIapDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.GoogleIapDataModel
import unnamed.Result

/**
 * Sends the purchase information and retries on error, up to [maxRetries] times.
 */
internal class HandlePurchaseRetryHelper(
    private val dataSource: GoogleIapDataSource,
    private val purchase: Purchase,
    private val productSku: String,
    private val maxRetries: Int = 5,
) {

    companion object

    /**
     * Kept across the recursive calls, so one helper makes at most maxRetries + 1 sends, 6 with
     * the default of 5.
     */
    private var retryCount = 0

    suspend fun sendPurchaseWithRetry(): Result<DefaultErrorEntity, String> {
        val result = dataSource.sendPurchaseInformation(
            GoogleIapDataModel(
                productSku,
                purchase.purchaseToken,
            ),
        )

        // Success returns at once; after the last retry the final error is returned as is.
        return if (result is Result.Error && retryCount < maxRetries) {
            retryCount++
            sendPurchaseWithRetry()
        } else {
            result
        }
    }
}

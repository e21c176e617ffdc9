/*
 * Tests HandlePurchaseRetryHelper against a fake GoogleIapDataSource. The fake records every model
 * sent and fails until a set number of failures is used up. The helper gets a Purchase built from
 * JSON plus a sku, and must keep sending the same model until one send succeeds or its retries are
 * spent.
 */
package tv.molotov.component.iap

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.molotov.component.iap.google.data.datasource.GoogleIapDataSource
import tv.molotov.component.iap.google.data.manager.HandlePurchaseRetryHelper
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.GoogleIapDataModel
import unnamed.Result

class HandlePurchaseRetryTest {
    /**
     * The call count decides the answer: call n succeeds once n is greater than
     * failuresBeforeSuccess. With 2, calls 1 and 2 fail and call 3 succeeds.
     */
    private class Backend(private val failuresBeforeSuccess: Int) : GoogleIapDataSource {
        val sent = mutableListOf<GoogleIapDataModel>()
        override suspend fun sendPurchaseInformation(googleIapDataModel: GoogleIapDataModel): Result<DefaultErrorEntity, String> {
            sent += googleIapDataModel
            return if (sent.size > failuresBeforeSuccess) Result.Success("ok") else Result.Failure(DefaultErrorEntity.Unknown("down"))
        }
    }

    /**
     * The purchase JSON carries the productId and purchaseToken. The model sent is expected to
     * hold "sku" and "token".
     */
    private val purchase = Purchase("""{"productId":"sku","purchaseToken":"token"}""", "signature")

    @Test
    fun aPurchaseIsSentAgainUntilVerifiedOrFiveRetriesAreSpent() = runBlocking {
        val recovering = Backend(failuresBeforeSuccess = 2)
        assertEquals(Result.Success("ok"), HandlePurchaseRetryHelper(recovering, purchase, "sku").sendPurchaseWithRetry())
        // Two failures followed by one success give three sends, all of an equal model.
        assertEquals(List(3) { GoogleIapDataModel("sku", "token") }, recovering.sent)

        val down = Backend(failuresBeforeSuccess = 100)
        assertTrue(HandlePurchaseRetryHelper(down, purchase, "sku").sendPurchaseWithRetry() is Result.Failure)
        // With 100 failures allowed, no send ever succeeds. Six sends means the first attempt plus
        // five retries, and the result is the last failure.
        assertEquals(6, down.sent.size)
    }
}

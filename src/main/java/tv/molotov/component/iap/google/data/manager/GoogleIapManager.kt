/*
 * Runs Google Play subscription purchases: startPurchase connects the billing client, looks up the
 * product's SKU details and opens the billing flow tagged with the local user id and device secure
 * id. Google Play reports the outcome through the client listener into onPurchasesUpdated. That
 * path checks the purchase against the same identifiers and sends its token to the data source
 * with retries. The callback set by init is the only way results reach the caller, and
 * pendingProduct carries the chosen product from startPurchase to that check.
 */
package tv.molotov.component.iap.google.data.manager

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.iap.domain.manager.IapManager
import tv.molotov.component.iap.google.data.datasource.GoogleIapDataSource
import tv.molotov.core.shared.domain.model.IapProductEntity
import tv.molotov.core.user.domain.repo.UserRepository
import unnamed.ErrorMessageFactory
import unnamed.Logger
import unnamed.Result as Result2

internal class GoogleIapManager(
    context: Context,
    dispatcher: CoroutineDispatcher,
    private val dataSource: GoogleIapDataSource,
    private val errorMessageFactory: ErrorMessageFactory,
    private val userRepository: UserRepository,
    private val appInfos: AppInfos,
) : IapManager {

    /**
     * Every purchase update from Google Play is routed to onPurchasesUpdated, which reports its
     * outcome through the callback.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
        .enablePendingPurchases()
        .build()

    /**
     * SupervisorJob keeps one failing launch from cancelling the others; once clearListener
     * cancels this scope, later launches do not run.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    private var callback: ((Result2<String, String>) -> Unit)? = null
    /**
     * Set by startPurchase and read by handlePurchase for the SKU sent to the data source; a later
     * startPurchase overwrites it.
     */
    private var pendingProduct: IapProductEntity? = null

    override fun init(callback: (Result2<String, String>) -> Unit) {
        this.callback = callback
    }

    override fun clearListener() {
        callback = null
        // Cancels any purchase still in progress as well, so no result reaches a callback after
        // clearing.
        scope.cancel("listeners has been cleared.")
        billingClient.endConnection()
    }

    override fun startPurchase(activity: Activity, product: IapProductEntity) {
        pendingProduct = product

        scope.launch {
            try {
                // Suspends until the listener holding the continuation resumes it; a
                // GoogleIapSetupException from it is handled in the catch below.
                suspendCancellableCoroutine<Unit> { continuation ->
                    billingClient.startConnection(
                        BillingClientStateRetryListener(
                            billingClient,
                            callback = callback ?: {},
                            errorMessageFactory = errorMessageFactory,
                            continuation = continuation,
                        ),
                    )
                }

                // Being resumed is not taken as proof of a connection, so readiness is checked
                // again before querying.
                if (!billingClient.isReady) {
                    billingClient.endConnection()

                    callback?.invoke(
                        Result2.Error(errorMessageFactory.getMessage(-20)),
                    )
                    return@launch
                }

                val skuDetails = SkuDetailsParams.newBuilder()
                    .setSkusList(listOf(product.productSku))
                    .setType("subs")
                    .build()

                val response = billingClient.querySkuDetails(skuDetails)
                // A missing local user or user id ends the flow with no callback.
                val user = userRepository.getLocalUser() ?: return@launch
                val oId = user.userId ?: return@launch

                // If Google returns no SKU details for the product, the flow also stops without
                // reporting anything.
                val billingFlowParams = response.skuDetailsList?.firstOrNull()?.let { skuDetailsToBuy ->
                    BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetailsToBuy)
                        .setObfuscatedAccountId(oId)
                        .setObfuscatedProfileId(appInfos.deviceInfos.deviceSecureId)
                        .build()
                } ?: return@launch

                // The purchase outcome does not come back here but later through the listener set
                // on billingClient.
                billingClient.launchBillingFlow(activity, billingFlowParams)
            } catch (e: BillingClientStateRetryListener.GoogleIapSetupException) {
                billingClient.endConnection()

                callback?.invoke(
                    Result2.Error(errorMessageFactory.getMessage(-20)),
                )
            }
        }
    }

    override suspend fun handlePendingPurchases() {
        // No need to implement it for google
    }

    override fun getPurchaseUpdates() {
        // No need to implement it for google
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Only the first purchase in the list is handled; an OK result with a null or empty list
        // reports the default error.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            scope.launch {
                purchases?.firstOrNull()?.let {
                    handlePurchase(it)
                } ?: callback?.invoke(Result2.Error(errorMessageFactory.getDefaultMessage()))
            }
        } else {
            // Any non-OK code, a user cancel included, becomes an error message for that code.
            callback?.invoke(Result2.Error(errorMessageFactory.getMessage(result.responseCode)))
        }
    }

    private suspend fun handlePurchase(purchase: Purchase) {
        // Account id is compared with the local user id and profile id with the device secure id,
        // the values attached in startPurchase.
        val accountId = purchase.accountIdentifiers?.obfuscatedAccountId
        val googleUserRegistered = userRepository.getLocalUser()?.userId

        val profileId = purchase.accountIdentifiers?.obfuscatedProfileId
        val devideId = appInfos.deviceInfos.deviceSecureId

        // A null or empty SKU, such as when no startPurchase preceded this update, also fails
        // verification.
        val productSku = pendingProduct?.productSku

        // Compare local account and device to the identifiers attached to the purchase
        if (accountId != googleUserRegistered || profileId != devideId || productSku.isNullOrEmpty()) {
            callback?.invoke(
                Result2.Error(
                    errorMessageFactory.getMessage(-10),
                ),
            )

            Logger.warn("IAP Google purchase succeeded but cannot be verified")

            return
        }

        // An error left after all retries reports its own message, or message -10 when it carries
        // none.
        when (val result = HandlePurchaseRetryHelper(dataSource, purchase, productSku).sendPurchaseWithRetry()) {
            is Result2.Success -> {
                callback?.invoke(Result2.Success(result.value))
            }

            is Result2.Error -> {
                callback?.invoke(
                    Result2.Error(
                        result.value.error ?: errorMessageFactory.getMessage(-10),
                    ),
                )
            }
        }

        // The connection is ended only here, after the data source result has been reported.
        billingClient.endConnection()
    }
}

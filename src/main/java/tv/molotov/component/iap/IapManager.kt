/*
 * Contract for in-app purchases: after init registers a Callback, purchases report either a
 * failure message or a success receipt id.
 */
package tv.molotov.component.iap

import tv.molotov.core.shared.domain.model.IapProductEntity

interface IapManager {

    fun init(callback: Callback)

    fun clearListener()

    fun setUserId(appSdkClientId: String, metadataUserId: String)

    fun startPurchase(product: IapProductEntity)

    fun getPurchaseUpdates()

    interface Callback {

        fun purchaseFailed(message: String)

        fun purchaseSuccess(receiptId: String)

    }
}

// Stand-in for the app store's billing service (the store's in-app purchases, which the listed
// component/iap/google files drive; billing is not rebuilt). It takes the app's purchase requests
// and answers each one unpaid, as the store does when no payment is made: the purchase listener
// that init registered gets a failure, on the main thread, as the store's answers arrive. No
// purchase passes and none is held, so a sync of the purchases finds none.
package tv.molotov.standin

import android.app.Activity
import android.os.Handler
import android.os.Looper
import tv.molotov.component.iap.domain.manager.IapManager
import unnamed.IapProductEntity
import unnamed.Result

class StandInIapManager : IapManager {
    private val main = Handler(Looper.getMainLooper())
    private var listener: ((Result<String, String>) -> Unit)? = null

    /** The store products the app asked to buy, in order. */
    val purchasesAsked: MutableList<String> = mutableListOf()

    override fun init(callback: (result: Result<String, String>) -> Unit) {
        listener = callback
    }

    override fun syncPurchasesList(callback: (Result<String, String>) -> Unit) {
        main.post { callback(Result.Failure(NO_PURCHASE)) }
    }

    override fun startPurchase(activity: Activity, product: IapProductEntity) {
        purchasesAsked.add(product.productSku)
        main.post { listener?.invoke(Result.Failure(UNPAID)) }
    }

    override fun clearListener() {
        listener = null
    }

    companion object {
        const val UNPAID = "The payment was not made: your subscription has not started"
        const val NO_PURCHASE = "No purchase to restore"
    }
}

/*
 * IapManager that does nothing: init and syncPurchasesList never invoke their callbacks, so
 * callers waiting on them get no result.
 */
package unnamed

import android.app.Activity
import tv.molotov.component.iap.domain.manager.IapManager

internal class NoOpIapManager : IapManager {
    override fun init(callback: (Result<String, String>) -> Unit) = Unit

    override fun clearListener() {}

    override fun startPurchase(activity: Activity, product: IapProductEntity) {}

    override fun syncPurchasesList(callback: (Result<String, String>) -> Unit) {
    }
}

/*
 * In-app purchase contract: init and purchase syncing report back through callbacks taking
 * Result<String, String>; startPurchase needs an Activity.
 */
package tv.molotov.component.iap.domain.manager

import android.app.Activity
import unnamed.IapProductEntity
import unnamed.Result

interface IapManager {
    fun init(callback: (result: Result<String, String>) -> Unit)
    fun syncPurchasesList(callback: (Result<String, String>) -> Unit)
    fun startPurchase(activity: Activity, product: IapProductEntity)
    fun clearListener()
}

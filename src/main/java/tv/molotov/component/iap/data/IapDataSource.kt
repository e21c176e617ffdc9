/*
 * Reports purchase details in a suspend call, returning an Outcome typed over DefaultErrorEntity
 * and String.
 */
package tv.molotov.component.iap.data

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.IapEntity
import unnamed.Result as Outcome

interface IapDataSource {
    suspend fun sendPurchaseInformation(iapEntity: IapEntity): Outcome<DefaultErrorEntity, String>
}

/*
 * Suspending contract for submitting Google purchase data, returning an Outcome typed by
 * DefaultErrorEntity and String.
 */
package tv.molotov.component.iap.google.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.GoogleIapDataModel
import unnamed.Result as Outcome

interface GoogleIapDataSource {

    suspend fun sendPurchaseInformation(
        googleIapDataModel: GoogleIapDataModel
    ): Outcome<DefaultErrorEntity, String>
}

/*
 * Sends a Google in-app purchase's product id and purchase token to a verification call on
 * GoogleIapApi, and returns either the response body as text or the request's error.
 */
package tv.molotov.component.iap.google.api

import tv.molotov.component.iap.google.api.model.VerifyGooglePurchaseInformationRequestModel
import tv.molotov.component.iap.google.data.datasource.GoogleIapDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.request
import unnamed.GoogleIapDataModel
import unnamed.Result as Result2

class NetworkGoogleIapDataSource(private val googleIapApi: GoogleIapApi) : GoogleIapDataSource {
    override suspend fun sendPurchaseInformation(googleIapDataModel: GoogleIapDataModel): Result2<DefaultErrorEntity, String> {
        // Each result case is mapped: a success becomes the body converted with string(), and a
        // failure passes its DefaultErrorEntity through unchanged.
        return when (val result = request { googleIapApi.sendVerifyPurchaseInformation(createRequestModel(googleIapDataModel)) }) {
            is Result2.Success -> Result2.Success(result.value.string())
            is Result2.Failure -> Result2.Failure(result.error)
        }
    }

    /**
     * Only productId and purchaseToken are copied into the request model.
     */
    private fun createRequestModel(googleIapDataModel: GoogleIapDataModel) =
        VerifyGooglePurchaseInformationRequestModel(
            googleIapDataModel.productId,
            googleIapDataModel.purchaseToken
        )
}

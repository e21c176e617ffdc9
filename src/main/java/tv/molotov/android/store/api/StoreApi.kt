package tv.molotov.android.store.api

import tv.molotov.android.store.api.model.StoreNetworkModel
import unnamed.GetRequest
import unnamed.ResponseEnvelope

interface StoreApi {

    /**
     * Suspends until the request completes; the body comes wrapped in ResponseEnvelope.
     */
    @GetRequest("/v2/me/options")
    suspend fun fetchStore(): ResponseEnvelope<StoreNetworkModel>
}

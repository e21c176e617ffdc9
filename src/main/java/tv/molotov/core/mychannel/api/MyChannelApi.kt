package tv.molotov.core.mychannel.api

import tv.molotov.core.mychannel.api.model.request.BulkRequestNetworkModel
import tv.molotov.core.mychannel.api.model.request.MyChannelSettingsConfigRequestNetworkModel
import tv.molotov.core.mychannel.api.model.response.MyChannelActionResultNetworkModel
import tv.molotov.core.mychannel.api.model.response.MyChannelNetworkModel
import tv.molotov.core.mychannel.api.model.response.MyChannelSettingsNetworkModel
import tv.molotov.core.shared.api.model.ExecuteActionsNetworkModel

import unnamed.eo6
import unnamed.g14
import unnamed.o45
import unnamed.p65
import unnamed.sy1
import unnamed.wx
import unnamed.z32

/**
 * Every call suspends and wraps its payload in p65; saving settings returns p65<Unit>, so only the
 * outcome is useful to callers.
 */
interface MyChannelApi {

    @sy1("v1/me/user-channel/sections")
    suspend fun getMyChannel(): p65<MyChannelNetworkModel>

    @g14("v1/me/user-channel/batch")
    suspend fun bulkAddToMyChannel(@wx request: BulkRequestNetworkModel): p65<MyChannelActionResultNetworkModel>

    @sy1("/v1/me/user-channel/settings/view")
    suspend fun getMyChannelSettings(): p65<MyChannelSettingsNetworkModel>

    @g14("/v1/me/user-channel/settings")
    suspend fun saveMyChannelSettings(@wx request: MyChannelSettingsConfigRequestNetworkModel): p65<Unit>

    @g14("v1/me/user-channel")
    suspend fun singleAddToMyChannel(@wx request: o45): p65<MyChannelActionResultNetworkModel>

    /**
     * Removal reuses the add path and the o45 body, so hasBody = true is needed to send the item
     * in a DELETE request.
     */
    @z32(hasBody = true, method = "DELETE", path = "v1/me/user-channel")
    suspend fun singleRemoveFromMyChannel(@wx request: o45): p65<MyChannelActionResultNetworkModel>

    @g14("v1/me/user-channel/notifications")
    suspend fun registerAlertingForProgram(@wx request: o45): p65<MyChannelActionResultNetworkModel>

    /**
     * Same as removal: hasBody = true so the o45 body can go with the DELETE.
     */
    @z32(hasBody = true, method = "DELETE", path = "v1/me/user-channel/notifications")
    suspend fun unregisterAlertingForProgram(@wx request: o45): p65<MyChannelActionResultNetworkModel>

    /**
     * No path in the annotation; the whole target comes from the url argument at call time.
     */
    @sy1
    suspend fun getPlayActionForShuffleUrl(@eo6 url: String): p65<ExecuteActionsNetworkModel>

}

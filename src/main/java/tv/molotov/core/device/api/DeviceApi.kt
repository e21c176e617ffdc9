/*
 * Declares the Retrofit endpoints for reading and deleting entries of the v2/me/devices resource,
 * each returning the raw Response so callers decide how to treat status codes.
 */
package tv.molotov.core.device.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import tv.molotov.core.device.api.model.request.DeleteDeviceRequest
import tv.molotov.core.device.api.model.response.DeviceNetworkModel

public interface DeviceApi {

    @GET("v2/me/devices")
    public suspend fun getDevices(): Response<List<DeviceNetworkModel>>

    /**
     * Retrofit's DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody set is used to send the id list.
     */
    @HTTP(method = "DELETE", path = "v2/me/devices", hasBody = true)
    public suspend fun deleteDevices(@Body devices: DeleteDeviceRequest): Response<Unit>
}

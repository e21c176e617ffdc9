/*
 * Serializable request body that carries the string ids of the devices to delete.
 */
package tv.molotov.core.device.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class DeleteDeviceRequest(
    val ids: List<String>
)

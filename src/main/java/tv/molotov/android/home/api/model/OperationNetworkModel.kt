/*
 * Kinds of operation, read from the wire names add, remove and update.
 */
package tv.molotov.android.home.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class OperationNetworkModel {
    @SerialName("add")
    ADD,

    @SerialName("remove")
    REMOVE,

    @SerialName("update")
    UPDATE,
}

package tv.molotov.android.home.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Description of target for an action.
 *
 * @property page The target of the action that it needs to execute.
 * @property section The section of the target, if any.
 * @property operation The operator for an action.
 */
@Serializable
internal data class TargetNetworkModel(
    val page: String,
    val section: String? = null,
    @SerialName("behavior")
    val operation: OperationNetworkModel? = null
)

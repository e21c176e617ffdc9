/*
 * Holds a decoded person-details payload: the person item, a programs section that falls back to
 * null when its key is absent, and sharing data, which may be null but has no default.
 */
package tv.molotov.core.person.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.SectionNetworkModel
import tv.molotov.core.shared.api.model.SharingNetworkModel
import tv.molotov.core.shared.api.model.items.ItemNetworkModel

@Serializable
data class PersonDetailsNetworkModel(
    val person: ItemNetworkModel,
    val programs: SectionNetworkModel? = null,
    val sharing: SharingNetworkModel?
)

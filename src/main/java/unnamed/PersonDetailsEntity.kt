/*
 * Groups a person item with an optional section and optional sharing data, imported under the
 * SharingInfo alias.
 */
package unnamed

import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.api.model.SharingNetworkModel as SharingInfo
import tv.molotov.core.shared.domain.model.items.ItemEntity

data class PersonDetailsEntity(
    val person: ItemEntity.Person,
    val section: SectionEntity?,
    val sharing: SharingInfo?,
)

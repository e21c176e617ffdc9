package tv.molotov.core.grid.domain.model

import tv.molotov.core.shared.domain.model.SectionEntity

/**
 * A grid page: its title and the one section whose items it lays out.
 */
data class GridEntity(
    val title: String?,
    val section: SectionEntity
)

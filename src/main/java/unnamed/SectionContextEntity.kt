/*
 * Describes a section's context: whether it is live, recommended, bookmarked, filterable,
 * sortable, shuffleable or resume-watching, along with its display type, title and subtitle
 * formats and layout type.
 */
package unnamed

import tv.molotov.core.shared.domain.model.DisplayTypeEntity
import tv.molotov.core.shared.domain.model.FormatEntity
import tv.molotov.core.shared.domain.model.LayoutTypeEntity

data class SectionContextEntity(
    val isLive: Boolean,
    val isRecommended: Boolean,
    val isBookmarked: Boolean,
    val displayType: DisplayTypeEntity?,
    val titleFormat: FormatEntity?,
    val subtitleFormat: FormatEntity?,
    val isFilterable: Boolean,
    val isSortable: Boolean,
    val isShuffleable: Boolean,
    val isResumeWatching: Boolean,
    val layoutType: LayoutTypeEntity
)

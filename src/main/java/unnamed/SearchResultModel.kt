package unnamed

import tv.molotov.core.shared.domain.model.SectionEntity

/**
 * A search's result: its sections and the sticky ad that goes with it, if any.
 */
data class SearchResultModel(
    val sections: List<SectionEntity>,
    val advertising: StickyAdModel?
)

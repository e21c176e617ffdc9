package unnamed

import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

/**
 * The home page: its sections, the tooltips shown on them (a tooltip's id is the slug of its
 * section), the page's actions and its sticky ad, if any.
 */
data class HomeContent(
    val sections: List<SectionEntity>,
    val tooltips: List<TooltipEntity>,
    val actions: List<BackendActionEntity>,
    val advertising: StickyAdModel?,
)

/**
 * The home page under the name that its data source and flow use.
 */
typealias SectionsPage = HomeContent

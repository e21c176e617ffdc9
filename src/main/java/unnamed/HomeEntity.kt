/*
 * Groups sections, tooltips and backend actions with an optional sticky ad, which is null when
 * there is none.
 */
package unnamed

import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

data class HomeEntity(
    val sections: List<SectionEntity>,
    val tooltips: List<TooltipUiModel>,
    val actions: List<BackendActionEntity>,
    val advertising: StickyAdModel?
)

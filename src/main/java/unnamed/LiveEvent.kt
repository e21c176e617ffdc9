package unnamed

import tv.molotov.android.home.domain.model.LiveEventTypeEntity
import tv.molotov.android.home.domain.model.OperationEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * A live home event: its type, the socket topic it came on, the program it carries and the
 * sections (targets) it applies to.
 */
data class LiveEvent(
    val id: LiveEventTypeEntity,
    val topic: String,
    val item: ItemEntity.Program,
    val targets: List<OperationTarget>,
)

/**
 * What a live event does (add, remove, update) to a section of a page.
 */
data class OperationTarget(
    val page: String,
    val section: String?,
    val operation: OperationEntity,
)

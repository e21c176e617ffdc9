package unnamed

import tv.molotov.core.shared.domain.model.items.BackendActionEntity

/**
 * The "view more" entry of a section: the navigation it opens, how many items the first page
 * leaves out, and its label.
 */
data class ViewMoreEntity(
    val action: BackendActionEntity?,
    val hiddenCount: Int,
    val label: String?
) {
    val count: Int
        get() = hiddenCount
}

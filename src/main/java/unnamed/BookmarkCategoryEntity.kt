package unnamed

import tv.molotov.core.shared.domain.model.items.BackendActionEntity

/**
 * A category of the user's recordings: its id (the last segment of its detail url), title,
 * subtitle, the count of its videos and the action a click runs.
 */
data class BookmarkCategoryEntity(
    val id: String,
    val title: String,
    val subTitle: String?,
    val videoCount: Int,
    val backendAction: BackendActionEntity?,
) {
    /** The names that the category's screens read. */
    val subtitle: String? get() = subTitle
    val count: Int get() = videoCount
    val action: BackendActionEntity? get() = backendAction
}

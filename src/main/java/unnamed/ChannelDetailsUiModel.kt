/*
 * Carries a channel's name, image, and the adapter and flattener its content list uses.
 */
package unnamed

data class ChannelDetailsUiModel(
    val name: String,
    val imageUrl: String,
    val isRecentlyWatched: Boolean = false,
    val adapter: ContentListAdapter,
    val sectionItemFlattener: SectionItemFlattener
)

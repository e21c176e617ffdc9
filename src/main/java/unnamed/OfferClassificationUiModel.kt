/*
 * Immutable UI state for one offer category: its title, its channel offers, and the carousel
 * configuration, layout manager type and item decorations used to show them.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import tv.molotov.designSystem.carousel.LayoutManagerType

data class OfferClassificationUiModel(
    val title: String,
    val channelList: List<ChannelOfferUiModel>,
    val adapter: CarouselConfig,
    val layoutManagerType: LayoutManagerType,
    val itemDecorations: List<RecyclerView.ItemDecoration>,
)

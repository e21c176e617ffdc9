/*
 * The layout-manager choices that bindListItems turns into a concrete manager. Style-carrying
 * variants pass their style resource to the manager, List picks an orientation, and Flexbox has no
 * options.
 */
package tv.molotov.designSystem.carousel

import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView
import unnamed.R

sealed class LayoutManagerType {

    data class List(val orientation: Orientation = Orientation.VERTICAL) : LayoutManagerType() {
        /**
         * androidValue holds the RecyclerView orientation constant passed to LinearLayoutManager.
         */
        enum class Orientation(val androidValue: Int) {
            HORIZONTAL(RecyclerView.HORIZONTAL),
            VERTICAL(RecyclerView.VERTICAL),
        }
    }

    object Flexbox : LayoutManagerType()
    data class Carousel(@StyleRes val style: Int = R.style.CarouselDefault) : LayoutManagerType()
    data class GridLandscape(@StyleRes val style: Int = R.style.GridLandscapeDefault) : LayoutManagerType()
    data class Grid(@StyleRes val style: Int = R.style.GridDefault) : LayoutManagerType()
}

/*
 * Splits grid sections into several smaller sections. For each channel grid or poster grid,
 * flatten reads the span count from the spanCount attribute of the section's grid style and cuts
 * its items into chunks of that size. Only the first chunk keeps the header. Any other item, a
 * grid whose span count resolves to 0, or a grid with no items passes through unchanged.
 */
package unnamed

import android.content.Context
import androidx.annotation.StyleRes
import tv.molotov.designSystem.carousel.LayoutManagerType
import unnamed.SectionItem.SectionChannelGrid
import unnamed.SectionItem.SectionPosterGrid

/**
 * Flattens nested items of the list into a flat list of [SectionItem]s.
 */
data class SectionItemFlattener(
    private val items: List<SectionItem>
) {
    fun flatten(context: Context): List<SectionItem> {
        return items.flatMap { itemState ->
            when (itemState) {
                is SectionChannelGrid -> {
                    // A layout that is not LayoutManagerType.Grid gives a null style, which
                    // resolves to span count 0 and leaves the section whole.
                    val gridStyle =
                        (itemState.section.layoutManagerType as? LayoutManagerType.Grid)?.style
                    splitGridSection(itemState, context.resolveSpanCount(gridStyle))
                }
                is SectionPosterGrid -> {
                    val gridStyle =
                        (itemState.section.layoutManagerType as? LayoutManagerType.Grid)?.style
                    splitOtherSection(itemState, context.resolveSpanCount(gridStyle))
                }
                else -> listOf(itemState)
            }
        }
    }

    private fun Context.resolveSpanCount(@StyleRes styleResId: Int?): Int {
        return styleResId?.let {
            // Reads only the spanCount attribute from the style resource; index 0 is the first
            // entry of that one-element array, and 0 is the fallback when the style does not set
            // it.
            obtainStyledAttributes(null, intArrayOf(AttrIds.spanCount), 0, it).run {
                try {
                    getInteger(0, 0)
                } finally {
                    // The finally block recycles the TypedArray even when reading the value
                    // throws.
                    recycle()
                }
            }
        } ?: 0
    }

    private fun splitGridSection(sectionState: SectionChannelGrid, spanCount: Int): List<SectionItem> {
        // Only 0 is screened out; chunked needs a positive size and throws on a negative span
        // count.
        return if (spanCount == 0) {
            listOf(sectionState)
        } else {
            with(sectionState.section) {
                if (items.isEmpty()) {
                    listOf(sectionState)
                } else {
                    // For example, 7 items with span count 3 become three sections of 3, 3 and 1
                    // items, and only the first keeps the header.
                    items.chunked(spanCount)
                        .mapIndexed { index, remainingItems ->
                            SectionChannelGrid(
                                copy(
                                    header = if (index == 0) header else null,
                                    items = remainingItems
                                )
                            )
                        }
                }
            }
        }
    }

    /**
     * Same split as splitGridSection, applied to poster grids.
     */
    private fun splitOtherSection(sectionState: SectionPosterGrid, spanCount: Int): List<SectionItem> {
        return if (spanCount == 0) {
            listOf(sectionState)
        } else {
            with(sectionState.section) {
                if (items.isEmpty()) {
                    listOf(sectionState)
                } else {
                    items.chunked(spanCount)
                        .mapIndexed { index, remainingItems ->
                            SectionPosterGrid(
                                copy(
                                    header = if (index == 0) header else null,
                                    items = remainingItems
                                )
                            )
                        }
                }
            }
        }
    }
}

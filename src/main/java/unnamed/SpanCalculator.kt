package unnamed

import android.content.Context
import tv.molotov.android.ui.template.SpanningLinearLayoutManager

/**
 * Item widths of a carousel (CarouselSectionViewHolder): [span] is the width in pixels that each item
 * takes, [ratio] how many items the carousel's width shows (a fraction is the next item peeking in).
 */
object SpanCalculator {

    class Span(val span: Int, val ratio: Float)

    /** The width of items shown [ratio] at a time. */
    fun fixedSpan(layoutManager: SpanningLinearLayoutManager, ratio: Float): Int =
        (layoutManager.availableWidth / ratio).toInt()

    fun spanForRatio(layoutManager: SpanningLinearLayoutManager, context: Context, ratio: Float): Span =
        Span(fixedSpan(layoutManager, ratio), ratio)

    /** [columns] whole items, with a quarter of the next one peeking in. */
    fun spanForColumns(layoutManager: SpanningLinearLayoutManager, context: Context, columns: Int): Span =
        spanForRatio(layoutManager, context, columns + 0.25f)

    /**
     * As many items of [itemWidth] as fit, with [peek] of the next one showing; the items are
     * stretched to fill the width.
     */
    private fun spanForWidth(layoutManager: SpanningLinearLayoutManager, context: Context, itemWidth: Int, peek: Float): Span {
        val count = maxOf(1, layoutManager.availableWidth / maxOf(1, itemWidth))
        return spanForRatio(layoutManager, context, count + peek)
    }

    fun tileSpanFor(layoutManager: SpanningLinearLayoutManager, context: Context, peek: Float): Span =
        spanForWidth(layoutManager, context, context.resources.getDimensionPixelSize(R.dimen.tileWidth), peek)

    fun channelSpanFor(layoutManager: SpanningLinearLayoutManager, context: Context, peek: Float): Span =
        spanForWidth(layoutManager, context, context.resources.getDimensionPixelSize(R.dimen.channel_item_width), peek)

    fun circleSpanFor(layoutManager: SpanningLinearLayoutManager, context: Context): Span =
        spanForWidth(layoutManager, context, context.resources.getDimensionPixelSize(R.dimen.circle_item_width), 0.25f)
}

/*
 * Draws one dot per adapter item of the attached RecyclerView, centred horizontally, with the dot
 * at selectedPosition in white and the rest in grey. attachTo moves the scroll listener to the new
 * list and resets the selection to the first item. From then on, each scroll sets the selection to
 * the first completely visible item and redraws. The item count is read from the adapter at draw
 * time, so only the selected position is stored.
 */
package tv.molotov.designSystem.sections

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of dots under a paged carousel, one a page, the current page's dot filled.
 */
class IndefinitePagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * The radius is 3 dp and the gap 8 dp; at density 2 they are 6 px and 16 px.
     */
    private val dotRadius = 3f * density
    private val dotSpacing = 8f * density
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }

    private var recyclerView: RecyclerView? = null
    private var selectedPosition = 0

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only a LinearLayoutManager reports positions here; under any other layout manager
            // the selection stays where it is.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
            // NO_POSITION comes back when no item is fully visible, for example mid-swipe.
            // Skipping it keeps the last dot lit.
            if (position != RecyclerView.NO_POSITION && position != selectedPosition) {
                selectedPosition = position
                invalidate()
            }
        }
    }

    /** Follows the pages of [recyclerView] from now on. */
    fun attachTo(recyclerView: RecyclerView) {
        // The listener is removed from the previous list first, so only one list drives the
        // selection.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        selectedPosition = 0
        recyclerView.addOnScrollListener(scrollListener)
        invalidate()
    }

    private val itemCount: Int
        get() = recyclerView?.adapter?.itemCount ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is one dot diameter plus vertical padding. The width uses the default size
        // for the parent's spec.
        val height = (dotRadius * 2 + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = itemCount
        // With zero or one item, no dots are drawn.
        if (count <= 1) return
        // Example: 3 dots of radius 6 px with 16 px gaps span 3*12 + 2*16 = 68 px. In a 200 px
        // view the centres are at 72, 100 and 128.
        val rowWidth = count * dotRadius * 2 + (count - 1) * dotSpacing
        var x = (width - rowWidth) / 2 + dotRadius
        val y = height / 2f
        for (i in 0 until count) {
            canvas.drawCircle(x, y, dotRadius, if (i == selectedPosition) selectedPaint else unselectedPaint)
            x += dotRadius * 2 + dotSpacing
        }
    }
}

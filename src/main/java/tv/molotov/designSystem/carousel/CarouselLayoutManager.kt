/*
 * A horizontal LinearLayoutManager that forces every child to one width, so a themed number of
 * items fills the visible width. The init step reads scaleFactor and spacingFactor from the
 * styleRes theme attributes. The first time layout params are created, the width is computed from
 * the manager's width, padding and spacing, and then cached. All three layout-params factories
 * overwrite width with that cached value.
 */
package tv.molotov.designSystem.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.Dimension
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import unnamed.R

class CarouselLayoutManager(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    @androidx.annotation.StyleRes
    val styleRes: Int = 0
) : LinearLayoutManager(context, attrs, defStyleAttr, styleRes) {

    /**
     * Also the gap counted between items in the width formula.
     */
    @Dimension
    val spacing: Int = context.resources.getDimensionPixelSize(R.dimen.carousel_spacing)

    private val scaleFactor: Float
    private val spacingFactor: Float

    // Item width so that (scaleFactor * spacingFactor) items, spaced apart, fill the visible width
    private val itemWidth: Lazy<Int> = lazy {
        val totalScaleFactor = scaleFactor * spacingFactor
        // Example: width 1000, no padding, spacing 16, scale 2, spacingFactor 1.5 give total 3,
        // spacingSpace 32, item width (1000−32)/3 ≈ 323; the value is not recomputed after later
        // size changes.
        val spacingSpace = spacing * (totalScaleFactor - 1f)
        ((this.width - this.paddingStart - this.paddingEnd - spacingSpace) / totalScaleFactor).roundToInt()
    }

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.CarouselLayoutManager, defStyleAttr, styleRes)

        // The scale is never below 1; spacingFactor is not clamped.
        scaleFactor = a.getFloat(R.styleable.CarouselLayoutManager_scaleFactor, 1f).coerceAtLeast(1f)
        spacingFactor = a.getFloat(R.styleable.CarouselLayoutManager_spacingFactor, 1f)
        a.recycle()

        // Set after the styled attributes are read, so the layout is horizontal whatever the
        // attributes say.
        orientation = HORIZONTAL
        isItemPrefetchEnabled = false
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams = super.generateDefaultLayoutParams().applyItemWidth()

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams = super.generateLayoutParams(lp).applyItemWidth()

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams = super.generateLayoutParams(c, attrs).applyItemWidth()
    private fun RecyclerView.LayoutParams.applyItemWidth(): RecyclerView.LayoutParams = apply { width = resolveItemWidth() }
    private fun resolveItemWidth(): Int = itemWidth.value

    companion object
}

/*
 * Draws one dot per page of a ViewPager and keeps the current page's dot tinted and enlarged.
 * Attributes read in init fix size, spacing, scale and colors; setViewPager then rebuilds the dots
 * from the adapter count and registers a PageSelectionHandler on the pager. Pager selections and
 * dot clicks both pass through that handler, which also relays pager callbacks to the listener
 * from setOnPageChangeListener. In the layout editor seven preview dots are drawn instead, the
 * second shown as selected.
 */
package tv.molotov.viewpagerindicator

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager.widget.ViewPager
import tv.molotov.R

class ViewPagerIndicator(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    /**
     * Created once and reused, so setViewPager can remove it from the previous pager before adding
     * it to the new one.
     */
    private val pageSelectionHandler: PageSelectionHandler = PageSelectionHandler(this)
    private var viewPager: ViewPager? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Number of dot children, set from the adapter count in setViewPager; bounds every index in
     * setSelectedIndex.
     */
    private var itemCount = 0
    private var selectedIndex = 0
    private var itemSize = 0
    private var unselectedColor = 0
    private var selectedColor = 0
    /**
     * Applied to each dot container and to the selected image: itemSize 10 px with scale 1.5 gives
     * 15 px containers, room for the enlarged dot.
     */
    private var itemScale = 0f
    /**
     * Left margin in pixels placed before every dot except the first.
     */
    private var itemSpacing = 0

    init {
        readAttributes(context, attrs)
    }

    // Preview items shown in the layout editor only
    private fun initIndicators() {
        // Index 1 is shown selected by enlarging its layout params directly; with itemSize 10 and
        // scale 1.5 the image becomes 15 px.
        for (i in 0 until NUMBER_PREVIEW_ITEMS) {
            val v = createIndicatorItem(i)
            addView(v)
            if (i == 1) {
                val child = (v.getChildAt(0) as ImageView)
                child.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)
                child.layoutParams.height = (child.layoutParams.height * itemScale).toInt()
                child.layoutParams.width = (child.layoutParams.width * itemScale).toInt()
            }
        }
    }

    private val defaultColor: Int
        get() = Color.GRAY
    private val defaultItemScale: Float
        get() = 1f
    private val defaultSelectedColor: Int
        get() = Color.BLACK

    private fun getDefaultItemSize(resources: Resources): Int =
        resources.getDimensionPixelSize(R.dimen.indicator_default_size)

    /**
     * Builds one dot: an ImageView of itemSize pixels centered in a FrameLayout of itemSize ×
     * itemScale, so scaling the image to itemScale stays inside its container.
     */
    private fun createIndicatorItem(position: Int): ViewGroup {
        val root: ViewGroup = FrameLayout(context)
        val image = ImageView(context)
        val lp: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            itemSize, itemSize
        )
        lp.gravity = Gravity.CENTER
        image.layoutParams = lp
        image.setImageResource(R.drawable.indicator_dot)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.setColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN)
        root.addView(image)
        val rootLP: LinearLayoutCompat.LayoutParams = LinearLayoutCompat.LayoutParams(
            (itemSize * itemScale).toInt(),
            (itemSize * itemScale).toInt()
        )
        if (position > 0) rootLP.setMargins(itemSpacing, 0, 0, 0)
        root.layoutParams = rootLP
        // Each closure captures its own position; the handler moves the pager rather than tinting
        // the dot first.
        root.setOnClickListener { pageSelectionHandler.onPageSelected(position) }
        return root
    }

    /**
     * Orientation is set first so dots lie in a row even when context is null and nothing else is
     * read. Missing attributes fall back to defaults; with no attributes or no TypedArray,
     * setDefaultValues fills every value. Both early returns skip the edit-mode preview.
     */
    private fun readAttributes(context: Context?, attributes: AttributeSet?) {
        orientation = HORIZONTAL
        if (context == null) return
        val res = context.resources
        if (attributes != null) {
            val theme = context.theme
            val ta: TypedArray? = theme?.obtainStyledAttributes(
                attributes,
                R.styleable.ViewPagerIndicator, 0, 0
            )
            if (ta == null) {
                setDefaultValues(res)
                return
            }
            itemSize = ta.getDimensionPixelSize(
                R.styleable.ViewPagerIndicator_itemSize,
                getDefaultItemSize(res)
            )
            itemSpacing = ta.getDimensionPixelSize(
                R.styleable.ViewPagerIndicator_itemSize,
                getDefaultItemSize(res)
            )
            itemScale = ta.getFloat(
                R.styleable.ViewPagerIndicator_itemScale,
                defaultItemScale
            )
            unselectedColor = ta.getColor(
                R.styleable.ViewPagerIndicator_unselectedColor,
                defaultColor
            )
            selectedColor = ta.getColor(
                R.styleable.ViewPagerIndicator_selectedColor,
                defaultSelectedColor
            )
            // The TypedArray goes back to the system pool here and must not be read afterwards.
            ta.recycle()
        } else {
            setDefaultValues(res)
        }
        // True only inside the layout editor, so real screens get dots from setViewPager alone.
        if (isInEditMode) initIndicators()
    }

    private fun setDefaultValues(res: Resources) {
        itemSize = getDefaultItemSize(res)
        unselectedColor = defaultColor
        itemScale = defaultItemScale
        selectedColor = defaultSelectedColor
        itemSpacing =
            res.getDimensionPixelSize(R.dimen.indicator_default_spacing)
    }

    /**
     * Resets the old dot to scale 1 with the unselected tint, grows the new one to itemScale with
     * the selected tint over 300 ms, then records the index. Both indices must lie in 0 until
     * itemCount, else nothing happens, so with zero pages this does nothing. When both are equal
     * the dot ends selected, as its selected tint is set last.
     */
    private fun setSelectedIndex(position: Int) {
        if (selectedIndex in 0 until itemCount && position in 0 until itemCount) {
            (getChildAt(selectedIndex) as ViewGroup)
                .getChildAt(0).apply {
                    // Child 0 of each container is the ImageView added by createIndicatorItem.
                    this as ImageView
                    animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(300)
                        .start()
                    setColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN)
                }

            (getChildAt(position) as ViewGroup)
                .getChildAt(0)
                .apply {
                    this as ImageView
                    animate()
                        .scaleX(itemScale)
                        .scaleY(itemScale)
                        .setDuration(300)
                        .start()
                    setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)
                }
            selectedIndex = position
        }
    }

    companion object {
        /**
         * Dot count drawn only in the layout editor preview.
         */
        private const val NUMBER_PREVIEW_ITEMS = 7
    }

    /**
     * Follows the pager: a selected page tints its dot and is handed on to the listener that was
     * set; a clicked dot selects its page.
     */
    private class PageSelectionHandler(private val indicator: ViewPagerIndicator) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            indicator.pageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            val pager = indicator.viewPager
            // A position unlike the pager's current item means a dot click; with no pager set, the
            // click tints the dot directly and is forwarded.
            if (pager != null && pager.currentItem != position) {
                // The pager calls back here once it has moved.
                pager.currentItem = position
                return
            }
            // Reached once per pager-driven selection, so the outside listener hears each
            // selection once.
            indicator.setSelectedIndex(position)
            indicator.pageChangeListener?.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            indicator.pageChangeListener?.onPageScrollStateChanged(state)
        }
    }

    /**
     * Holds a single listener; a new one replaces the old, and callbacks arrive only after
     * setViewPager attaches the handler.
     */
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        pageChangeListener = listener
    }

    /**
     * Null hides the indicator and leaves the previous pager and its registration in place.
     * Otherwise the handler moves to the new pager, dots are rebuilt from the adapter count at
     * this moment (zero without an adapter), and the first dot is selected.
     */
    fun setViewPager(viewPager: ViewPager?) {
        if (viewPager == null) {
            visibility = GONE
            return
        }
        this.viewPager?.removeOnPageChangeListener(pageSelectionHandler)
        this.viewPager = viewPager
        visibility = VISIBLE
        itemCount = viewPager.adapter?.count ?: 0
        // Reset so the bounds check runs against the new itemCount; with 3 pages, dot 0 ends
        // enlarged and tinted.
        selectedIndex = 0
        removeAllViews()
        for (i in 0 until itemCount) {
            addView(createIndicatorItem(i))
        }
        setSelectedIndex(selectedIndex)
        // Added after the dots are built, so a callback into setSelectedIndex finds children to
        // tint.
        viewPager.addOnPageChangeListener(pageSelectionHandler)
    }
}

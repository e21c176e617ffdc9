/*
 * Draws a horizontal row of tinted icons, one per page of an attached ViewPager, and highlights
 * the current page by tinting and scaling its icon. Sizes, margin, scale and colors come from
 * styled attributes or defaults during construction. setViewPager rebuilds the icons and registers
 * an inner page listener, which moves the highlight and forwards every callback to an optional
 * external listener. Tapping an icon asks the pager to scroll to that page.
 */
package tv.molotov.viewpagerindicator.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager.widget.ViewPager

import unnamed.R

class ViewPagerIndicator : LinearLayout {

    /**
     * Null until setViewPager receives a non-null pager; item clicks do nothing while it is null.
     */
    private var viewPager: ViewPager? = null
    private var itemSize: Int = 0
    /**
     * Applied to the selected icon, and also to every item container so the grown icon fits:
     * itemSize 20px with scale 1.5 gives 30px containers.
     */
    private var itemScale: Float = 0f
    private var itemColor: Int = 0
    private var itemSelectedColor: Int = 0
    private var itemMargin: Int = 0

    /**
     * Number of icons built from the adapter; selectedIndex is only acted on within 0 until count.
     */
    private var count: Int = 0
    private var selectedIndex: Int = 0

    /**
     * Receives each page event after the indicator has handled it.
     */
    private var onPageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Kept as one instance so it can be removed from a previous pager before another is attached.
     */
    private val pageListener = PageListener(this)

    /** Listener for viewPager current item changes. */
    internal class PageListener(private val indicator: ViewPagerIndicator) : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
            indicator.onPageChangeListener?.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            indicator.onPageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            // The highlight moves before the external listener sees the selection.
            indicator.selectIndex(position)
            indicator.onPageChangeListener?.onPageSelected(position)
        }
    }


    constructor(context: Context?) : super(context) {
        init(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    private fun selectIndex(index: Int) {
        // Skips when either index is out of range, for example when count is 0, so the child casts
        // below only run on existing items.
        if (selectedIndex !in 0 until count || index !in 0 until count) return

        val unselectedItem = getChildAt(selectedIndex) as ViewGroup
        val unselectedImageView = unselectedItem.getChildAt(0) as ImageView
        // Returns the old icon to its natural size over 300 ms.
        unselectedImageView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .start()

        // SRC_IN keeps the icon's shape but fills it with the given color.
        unselectedImageView.setColorFilter(itemColor, PorterDuff.Mode.SRC_IN)

        val selectedItem = getChildAt(index) as ViewGroup
        val selectedImageView = selectedItem.getChildAt(0) as ImageView
        selectedImageView.animate()
                .scaleX(itemScale)
                .scaleY(itemScale)
                .setDuration(300)
                .start()

        selectedImageView.setColorFilter(itemSelectedColor, PorterDuff.Mode.SRC_IN)
        // Recorded last so the next call knows which icon to shrink.
        selectedIndex = index
    }

    private fun initDefaults(resources: Resources) {
        itemSize = getDefaultItemSize(resources)
        itemColor = getDefaultColor()
        itemScale = getDefaultItemScale()
        itemSelectedColor = getDefaultSelectedColor()
        itemMargin = resources.getDimensionPixelSize(R.dimen.viewpager_item_margin)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        orientation = HORIZONTAL
        // Without a context no resources can be read, so every item field keeps its zero value.
        if (context == null) {
            return
        }
        val res = context.resources

        if (attrs != null) {
            // With a null theme, falls back to defaults and returns early, which also skips the
            // edit-mode preview.
            val a = context.theme?.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator, 0, 0) ?: run {
                initDefaults(res)
                return
            }

            itemSize = a.getDimensionPixelSize(R.styleable.ViewPagerIndicator_itemSize, getDefaultItemSize(res))
            itemMargin = a.getDimensionPixelSize(R.styleable.ViewPagerIndicator_itemSize, getDefaultItemSize(res))
            itemScale = a.getFloat(R.styleable.ViewPagerIndicator_itemScale, getDefaultItemScale())
            itemColor = a.getColor(R.styleable.ViewPagerIndicator_itemColor, getDefaultColor())
            itemSelectedColor = a.getColor(R.styleable.ViewPagerIndicator_itemSelectedColor, getDefaultSelectedColor())
            // Returns the TypedArray for reuse; it must not be read after this.
            a.recycle()

        } else {
            initDefaults(res)
        }

        // isInEditMode is true inside a layout editor, where no pager is attached, so sample icons
        // are shown instead.
        if (isInEditMode) {
            addPreviewItems()
        }
    }

    private fun getDefaultItemSize(res: Resources) = res.getDimensionPixelSize(R.dimen.viewpager_default_item_size)
    private fun getDefaultColor() = Color.GRAY
    private fun getDefaultItemScale() = 1f
    private fun getDefaultSelectedColor() = Color.BLACK


    fun setViewPager(viewPager: ViewPager?) {
        // A null pager only hides the view; the previous pager, its listener and its icons stay in
        // place.
        if (viewPager == null) {
            visibility = View.GONE
            return
        }

        // Detaches from the previous pager so it no longer drives this indicator.
        this.viewPager?.removeOnPageChangeListener(pageListener)
        this.viewPager = viewPager
        visibility = View.VISIBLE

        val pagerAdapter = viewPager.adapter
        // The count is read once, so later adapter changes do not add or remove icons until
        // setViewPager is called again.
        count = pagerAdapter?.count ?: 0
        selectedIndex = 0

        // Discards icons from any previous pager before rebuilding.
        removeAllViews()

        /* Creates items. */
        for (i in 0 until count) {
            addView(createItem(i))
        }

        // Both indices are 0 here, so the first icon is reset and then immediately scaled and
        // tinted as selected.
        selectIndex(selectedIndex)
        // Set the OnPageChangeListener
        viewPager.addOnPageChangeListener(pageListener)
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        onPageChangeListener = listener
    }

    /**
     * Creates some preview items.
     * The second element (index 1) is shown as selected.
     */
    private fun addPreviewItems() {
        // Seven sample icons; index 1 is shown as selected.
        for (i in 0..6) {
            val item = createItem(i)
            addView(item)

            if (i != 1) continue

            val imageView = item.getChildAt(0) as ImageView
            imageView.setColorFilter(itemSelectedColor, PorterDuff.Mode.SRC_IN)
            val params = imageView.layoutParams
            val scale = itemScale
            // Enlarges the layout size rather than the scale: itemSize 20 with scale 1.5 gives a
            // 30px icon, matching its 30px container.
            params.height = (params.height * scale).toInt()
            params.width = (params.width * scale).toInt()
        }
    }

    /**
     * The FrameLayout wraps the icon so it can grow inside a container already sized for the
     * selected state.
     */
    private fun createItem(i: Int): ViewGroup {
        val item = FrameLayout(context)

        val imageView = ImageView(context)
        // The icon starts at the unscaled itemSize, centered in its container.
        val idParams = FrameLayout.LayoutParams(itemSize, itemSize)
        idParams.gravity = Gravity.CENTER
        imageView.layoutParams = idParams
        imageView.setImageResource(R.drawable.pager_indicator_icon)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setColorFilter(itemColor, PorterDuff.Mode.SRC_IN)
        item.addView(imageView)

        val size = (itemSize * itemScale).toInt()
        val layoutParams: LinearLayoutCompat.LayoutParams = LinearLayoutCompat.LayoutParams(size, size)

        // Only items after the first get a left margin, so spacing appears only between icons.
        if (i > 0) {
            layoutParams.setMargins(itemMargin, 0, 0, 0)
        }

        item.layoutParams = layoutParams
        // Each listener captures its own page index.
        item.setOnClickListener(ItemClickListener(this, i))
        return item
    }

    /** OnClickListener for the indicator icons. Selects the wanted item (@see [index]). */
    class ItemClickListener internal constructor(private val indicator: ViewPagerIndicator, private val index: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            val viewPager = indicator.viewPager ?: return
            // Smooth scroll; the pager's onPageSelected then moves the highlight through
            // PageListener.
            viewPager.setCurrentItem(index, true)
        }
    }
}

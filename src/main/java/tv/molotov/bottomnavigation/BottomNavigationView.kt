/*
 * Horizontal bar that holds BottomNavigationItem children and tracks which index is selected.
 * Colors are read once from XML attributes at construction. setSelectedItem maps an id to a child
 * index through the child tags, notifies the listener with fromUser false, then calls selectIndex,
 * which flags exactly one child as selected.
 */
package tv.molotov.bottomnavigation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import unnamed.R

class BottomNavigationView constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    @ColorInt
    private var titleColor = 0

    @ColorInt
    private var selectedColor = 0

    @ColorInt
    private var badgeColor = 0

    /**
     * A value of -1 means nothing is selected yet, so the first selectIndex call always goes
     * through, including for index 0.
     */
    private var selectedIndex = -1

    private var itemSelectedListener: OnItemSelectedListener? = null

    init {
        // No default style attribute or resource is used, so only inline XML attributes and the
        // theme apply.
        readAttributes(context, attrs, 0, 0)
    }

    private fun readAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) {
        // When there are no attributes, all three colors keep their initial value of 0.
        if (attrs != null) {
            val attributes = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.MolotovBottomNavigationView,
                defStyleAttr,
                defStyleRes
            )

            // Colors
            selectedColor = attributes.getColor(R.styleable.MolotovBottomNavigationView_bottomNavSelectedColor, Color.WHITE)
            // The badge and title colors fall back to 0 when the attribute is unset, while the
            // selected color falls back to white.
            badgeColor = attributes.getColor(R.styleable.MolotovBottomNavigationView_bottomNavBadgeColor, 0)
            titleColor = attributes.getColor(R.styleable.MolotovBottomNavigationView_bottomNavTitleColor, 0)

            // Releases the TypedArray once the colors have been copied into fields.
            attributes.recycle()
        }
    }

    /**
     * Returns the position of the child whose tag equals id. A null id or an id with no match
     * returns 0; for example, with tags "home" and "live", "live" gives 1 and "search" gives 0.
     */
    fun indexOfItem(id: String?): Int {
        if (id == null) return 0

        for (i in 0 until childCount) {
            val tag = getChildAt(i).tag
            if (tag != null && id == tag) {
                return i
            }
        }

        return 0
    }

    fun selectIndex(index: Int) {
        // Calling again with the current index does nothing, so the children are not updated
        // twice.
        if (selectedIndex == index) {
            return
        }
        selectedIndex = index

        for (i in 0 until childCount) {
            // Every child must be a BottomNavigationItem, or this cast throws.
            val item = getChildAt(i) as BottomNavigationItem
            item.isSelected = i == index
        }
    }

    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener) {
        this.itemSelectedListener = onItemSelectedListener
    }

    /**
     * An unknown id selects the first child, because indexOfItem falls back to 0.
     */
    fun setSelectedItem(id: String) {
        val index = indexOfItem(id)
        // The listener runs before the selection changes, and it runs even when the index is
        // already selected.
        if (itemSelectedListener != null) {
            itemSelectedListener!!.onItemSelected(getChildAt(index) as BottomNavigationItem, index, false)
        }
        selectIndex(index)
    }
}

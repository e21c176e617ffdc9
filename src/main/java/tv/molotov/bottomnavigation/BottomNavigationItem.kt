/*
 * Bottom-bar entry view that holds a title, an icon and a badge, and exposes setters for their
 * text and colors. Its id is read from the view tag, so the code that creates an item must set a
 * String tag. Every accessor force-unwraps its child view, so the child views must be assigned
 * before any of these members is called.
 */
package tv.molotov.bottomnavigation

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt

@SuppressLint("ViewConstructor")
class BottomNavigationItem protected constructor() : LinearLayout(null) {

    private var titleView: TextView? = null
    private var iconView: ImageView? = null
    private var badgeView: TextView? = null

    /**
     * Casts the tag, so a null or non-String tag throws.
     */
    val itemId: String get() = tag as String

    /**
     * Setting a title also makes the title view visible.
     */
    var title: String
        get() = titleView!!.text.toString()
        set(title) {
            titleView!!.visibility = VISIBLE
            titleView!!.text = title
        }

    fun setBadgeColor(@ColorInt color: Int) {
        // The badge background must be a GradientDrawable; the fill color is changed on it and it
        // is assigned back.
        val drawable = badgeView!!.background as GradientDrawable
        drawable.setColor(color)
        badgeView!!.background = drawable
    }

    fun setIcon(drawable: Drawable) {
        iconView!!.setImageDrawable(drawable)
    }

    fun setTitleColor(@ColorInt titleColor: Int) {
        titleView!!.setTextColor(titleColor)
    }

    companion object {
        private const val BADGE_PADDING : Int = 9
        private const val NO_SELECTION = -1
        private const val SELECTED_STATE = 1
    }
}

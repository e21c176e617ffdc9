/*
 * Builds a new popup from the Builder's settings on each show call: a vertical panel with an
 * optional bold title, normal text and an arrow glyph, shaped by the TooltipStyle. show places the
 * popup under the builder's anchor (or under the given parent) and moves it up for TOP. It keeps
 * the window so that dismiss can close it. The window's own dismiss callback forwards to the
 * onDismiss listener, so the listener hears closes from dismiss, from a panel tap on a dismissible
 * tooltip and from an outside touch.
 */
package tv.molotov.designSystem.tooltip

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A tooltip over an anchor view: its title and text in a popup. A tap on it runs its action and,
 * when it is dismissible, closes it; the dismiss listener hears of every close.
 */
class Tooltip private constructor(private val builder: Builder) {

    enum class Gravity { TOP, BOTTOM }

    /** The tooltip's behaviour beyond its content: the default keeps it up until it is closed. */
    class Config {
        companion object {
            fun getDefault() = Config()
        }
    }

    fun interface OnDismissListener {
        fun onDismiss(tooltip: Tooltip)
    }

    private var popup: PopupWindow? = null
    private var dismissListener: OnDismissListener? = null

    /**
     * The field is read when the window closes, not at show, so the listener can be set before or
     * after show.
     */
    fun onDismiss(listener: OnDismissListener): Tooltip = apply { dismissListener = listener }

    /** Shows the tooltip above ([Gravity.TOP]) or below its anchor, else [parent]. */
    fun show(parent: View, gravity: Gravity) {
        val context = parent.context
        val style = builder.style
        val density = context.resources.displayMetrics.density
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val p = builder.padding
            // The four builder values go to left, top, right and bottom in pixels; they are all 0
            // unless padding was called.
            setPadding(p[0], p[1], p[2], p[3])
            background = GradientDrawable().apply {
                setColor(Color.rgb(0x2A, 0x2A, 0x36))
                // A null style gives square corners, no shadow and no arrow, the same as all flags
                // false.
                if (style?.roundCorners == true) cornerRadius = 8 * density
            }
            if (style?.showShadow == true) elevation = 4 * density
        }
        builder.title?.let { content.addView(textView(context, it, Typeface.BOLD)) }
        builder.text?.let { content.addView(textView(context, it, Typeface.NORMAL)) }
        if (style?.showArrow == true) {
            // The arrow is added after the texts, so it sits at the bottom of the panel whichever
            // way it points.
            content.addView(textView(context, if (gravity == Gravity.TOP) "\u25BC" else "\u25B2", Typeface.NORMAL))
        }
        // The action runs on every tap, but the popup closes only for a dismissible tooltip.
        content.setOnClickListener {
            builder.action?.run()
            if (builder.dismissible) dismiss()
        }
        // Passing false for focusable leaves key focus with the screen underneath.
        val window = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        // Touches outside the popup close it only when the tooltip is dismissible.
        window.isOutsideTouchable = builder.dismissible
        window.setOnDismissListener { dismissListener?.onDismiss(this) }
        // Measuring without constraints gives measuredHeight before the window lays the panel out,
        // and the TOP offset needs that height.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val anchor = builder.anchor ?: parent
        // showAsDropDown puts the popup's top at the anchor's bottom. For TOP it moves up by the
        // anchor height plus the panel height: a 40 px anchor with a 60 px panel gives -100, so
        // the panel ends flush above the anchor.
        val yOffset = if (gravity == Gravity.TOP) -(anchor.height + content.measuredHeight) else 0
        window.showAsDropDown(anchor, builder.xOffset, yOffset + builder.yOffset)
        popup = window
    }

    fun dismiss() {
        // Clearing the reference makes a second dismiss do nothing.
        popup?.dismiss()
        popup = null
    }

    private fun textView(context: Context, text: String, style: Int) = TextView(context).apply {
        this.text = text
        setTextColor(Color.WHITE)
        setTypeface(typeface, style)
    }

    class Builder(private val context: Context) {
        internal var anchor: View? = null
        internal var xOffset = 0
        internal var yOffset = 0
        internal var padding = IntArray(4)
        internal var title: String? = null
        internal var text: String? = null
        internal var dismissible = false
        internal var config = Config.getDefault()
        internal var style: TooltipStyle? = null
        internal var action: Runnable? = null

        /** The view the tooltip points at, with an offset; it is placed when shown (follow is implied). */
        fun anchor(view: View, x: Int, y: Int, follow: Boolean) = apply { anchor = view; xOffset = x; yOffset = y }

        fun padding(start: Int, top: Int, end: Int, bottom: Int) = apply { padding = intArrayOf(start, top, end, bottom) }

        fun title(title: String?) = apply { this.title = title }

        fun text(text: String?) = apply { this.text = text }

        fun dismissible(dismissible: Boolean) = apply { this.dismissible = dismissible }

        fun config(config: Config) = apply { this.config = config }

        fun style(style: TooltipStyle) = apply { this.style = style }

        fun onAction(action: Runnable) = apply { this.action = action }

        fun build() = Tooltip(this)
    }
}

package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.BindingAdapter

private const val DEFAULT_FOCUS_SCALE = 1.05f
private const val FOCUS_ANIMATION_DURATION = 150L

/**
 * The binding adapters of the design system's bindings (their generated classes call them by the
 * names below).
 */
object DesignSystemBindingAdapters {

    /**
     * The focus adapter of the design system's items (TV and keyboard navigation): on focus the view
     * grows to [scale] (1.05 when null) if [scaleOnFocus], runs [onFocused], and is marked selected if
     * [selectOnFocus]; on focus loss it shrinks back, runs [onUnfocused] and is unselected.
     */
    @BindingAdapter(
        value = ["scaleOnFocus", "focusScale", "onFocused", "onUnfocused", "selectOnFocus"],
        requireAll = false
    )
    @JvmStatic
    fun View.bindFocus(
        scaleOnFocus: Boolean,
        scale: Float?,
        onFocused: (() -> Unit)?,
        onUnfocused: (() -> Unit)?,
        selectOnFocus: Boolean
    ) {
        setOnFocusChangeListener { view, hasFocus ->
            if (scaleOnFocus) {
                val target = if (hasFocus) scale ?: DEFAULT_FOCUS_SCALE else 1f
                view.animate().scaleX(target).scaleY(target).setDuration(FOCUS_ANIMATION_DURATION).start()
            }
            if (selectOnFocus) view.isSelected = hasFocus
            if (hasFocus) onFocused?.invoke() else onUnfocused?.invoke()
        }
    }

    /**
     * A long press runs [action] and is consumed; a null action leaves the view without one.
     */
    @BindingAdapter("onLongClickAction")
    @JvmStatic
    fun View.bindLongClick(action: (() -> Any?)?) {
        if (action == null) {
            setOnLongClickListener(null)
        } else {
            setOnLongClickListener {
                action()
                true
            }
        }
    }

    /**
     * A click runs [action]; a null action leaves the view without one.
     */
    @BindingAdapter("onClickAction")
    @JvmStatic
    fun View.bindClick(action: (() -> Unit)?) {
        setOnClickListener(action?.let { { _: View -> it() } })
    }

    /**
     * A click flips the view's selected state and hands the new state to [action] (an alert that is
     * switched on or off).
     */
    @BindingAdapter("onToggle")
    @JvmStatic
    fun View.bindToggle(action: ((Boolean) -> Unit)?) {
        if (action == null) {
            setOnClickListener(null)
        } else {
            setOnClickListener { view ->
                view.isSelected = !view.isSelected
                action(view.isSelected)
            }
        }
    }

    /**
     * The top margin in pixels.
     */
    @BindingAdapter("layout_marginTop")
    @JvmStatic
    fun View.bindTopMargin(margin: Float) {
        val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = margin.toInt()
        layoutParams = params
    }

    /**
     * The image's height in pixels.
     */
    @BindingAdapter("imageHeight")
    @JvmStatic
    fun ImageView.bindImageHeight(height: Float) {
        val params = layoutParams ?: return
        params.height = height.toInt()
        layoutParams = params
    }

    /**
     * Rounds the image's corners to a quarter of [size] (the icon's height): the outline clips it.
     */
    @BindingAdapter("cornerRadius")
    @JvmStatic
    fun ImageView.bindCornerRadius(size: Float) {
        clipToOutline = true
        outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(view: View, outline: android.graphics.Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, size / 4)
            }
        }
    }

    // The generated bindings also call these adapters under the names below.
    @JvmStatic
    fun applyScale(view: View, scaleOnFocus: Boolean, scale: Float?, onFocused: (() -> Unit)?, onUnfocused: (() -> Unit)?, selectOnFocus: Boolean) =
        view.bindFocus(scaleOnFocus, scale, onFocused, onUnfocused, selectOnFocus)

    @JvmStatic
    fun bindFocusScale(view: View, scaleOnFocus: Boolean, scale: Float?, onFocused: (() -> Unit)?, onUnfocused: (() -> Unit)?, selectOnFocus: Boolean) =
        view.bindFocus(scaleOnFocus, scale, onFocused, onUnfocused, selectOnFocus)

    @JvmStatic
    fun bindFocusActions(view: View, scaleOnFocus: Boolean, scale: Float?, onFocused: (() -> Unit)?, onUnfocused: (() -> Unit)?, selectOnFocus: Boolean) =
        view.bindFocus(scaleOnFocus, scale, onFocused, onUnfocused, selectOnFocus)

    @JvmStatic
    fun bindClickAction(view: View, scaleOnFocus: Boolean, scale: Float?, onFocused: (() -> Unit)?, onUnfocused: (() -> Unit)?, selectOnFocus: Boolean) =
        view.bindFocus(scaleOnFocus, scale, onFocused, onUnfocused, selectOnFocus)

    @JvmStatic
    fun bindButton(view: View, scaleOnFocus: Boolean, scale: Float?, onFocused: (() -> Unit)?, onUnfocused: (() -> Unit)?, selectOnFocus: Boolean) =
        view.bindFocus(scaleOnFocus, scale, onFocused, onUnfocused, selectOnFocus)

    @JvmStatic
    fun bindViewProperties(view: View, scaleOnFocus: Boolean, scale: Float?, onFocused: (() -> Unit)?, onUnfocused: (() -> Unit)?, selectOnFocus: Boolean) =
        view.bindFocus(scaleOnFocus, scale, onFocused, onUnfocused, selectOnFocus)

    @JvmStatic
    fun setFocusable(view: View, scaleOnFocus: Boolean, scale: Float?, onFocused: (() -> Unit)?, onUnfocused: (() -> Unit)?, selectOnFocus: Boolean) =
        view.bindFocus(scaleOnFocus, scale, onFocused, onUnfocused, selectOnFocus)

    @JvmStatic
    fun setPressEffect(view: View, scaleOnFocus: Boolean, scale: Float?, onFocused: (() -> Unit)?, onUnfocused: (() -> Unit)?, selectOnFocus: Boolean) =
        view.bindFocus(scaleOnFocus, scale, onFocused, onUnfocused, selectOnFocus)

    @JvmStatic
    fun setupTouchFeedback(view: View, scaleOnFocus: Boolean, scale: Float?, onFocused: (() -> Unit)?, onUnfocused: (() -> Unit)?, selectOnFocus: Boolean) =
        view.bindFocus(scaleOnFocus, scale, onFocused, onUnfocused, selectOnFocus)

    @JvmStatic
    fun bindOnLongClick(view: View, action: (() -> Any?)?) = view.bindLongClick(action)

    @JvmStatic
    fun bindLongClickAction(view: View, action: (() -> Any?)?) = view.bindLongClick(action)

    @JvmStatic
    fun setOnLongClick(view: View, action: (() -> Any?)?) = view.bindLongClick(action)

    @JvmStatic
    fun bindTouchAction(view: View, action: (() -> Unit)?) = view.bindClick(action)

    @JvmStatic
    fun setOnToggle(view: View, action: ((Boolean) -> Unit)?) = view.bindToggle(action)

    @JvmStatic
    fun bindAlertingAction(view: View, action: ((Boolean) -> Unit)?) = view.bindToggle(action)

    @JvmStatic
    fun setLayoutMargin(view: View, margin: Float) = view.bindTopMargin(margin)

    @JvmStatic
    fun setMarginTop(view: View, margin: Float) = view.bindTopMargin(margin)

    @JvmStatic
    fun setTopMargin(view: View, margin: Float) = view.bindTopMargin(margin)

    @JvmStatic
    fun setImageHeight(view: ImageView, height: Float) = view.bindImageHeight(height)

    @JvmStatic
    fun setCornerRadius(view: ImageView, size: Float) = view.bindCornerRadius(size)
}

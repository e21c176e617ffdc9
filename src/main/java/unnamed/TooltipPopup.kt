package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A text bubble over (gravity [Gravity.TOP]) or under a target view, named for tracking, that
 * closes by itself after a delay or on a touch outside it that the touch handler lets through.
 */
class TooltipPopup(private val context: Context, private val target: View, private val name: String) {
    private var gravity = Gravity.BOTTOM
    private var touchHandler: ((View?, MotionEvent?) -> Boolean)? = null
    private var dismissHandler: (() -> Unit)? = null
    private var window: PopupWindow? = null
    private val handler = Handler(Looper.getMainLooper())

    fun getTrackingName(): String = name

    fun setGravity(value: Int) {
        gravity = value
    }

    /** Sees touches outside the bubble first; returning true keeps the bubble up. */
    fun setTouchHandler(handler: (View?, MotionEvent?) -> Boolean) {
        touchHandler = handler
    }

    /** Runs once the bubble is gone, whatever closed it. */
    fun setDismissHandler(handler: () -> Unit) {
        dismissHandler = handler
    }

    /** Shows [text] for [durationMs]; when that delay closes it, [onTimeout] runs. */
    fun show(text: String, durationMs: Long, onTimeout: () -> Unit) {
        val density = context.resources.displayMetrics.density
        val padding = (12 * density).toInt()
        val content = TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setPadding(padding, padding / 2, padding, padding / 2)
            setBackgroundColor(Color.rgb(0x29, 0xA0, 0xFF))
        }
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        popup.setTouchInterceptor { v, event ->
            val keep = touchHandler?.invoke(v, event) ?: false
            if (!keep && event.action == MotionEvent.ACTION_OUTSIDE) dismiss()
            keep
        }
        popup.setOnDismissListener {
            handler.removeCallbacksAndMessages(null)
            window = null
            dismissHandler?.invoke()
        }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val yOffset = if (gravity == Gravity.TOP) -(target.height + content.measuredHeight) else 0
        window = popup
        popup.showAsDropDown(target, 0, yOffset)
        handler.postDelayed({
            if (window === popup) {
                dismiss()
                onTimeout()
            }
        }, durationMs)
    }

    fun dismiss() {
        window?.dismiss()
    }

    companion object {
        @JvmStatic
        fun isShowing(popup: TooltipPopup?): Boolean = popup?.window?.isShowing == true
    }
}

package unnamed

import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * A text field's touch listener that runs [perform] when a touch is released on its compound
 * drawable at [drawableIndex] (TextView.getCompoundDrawables order: 0 left, 1 top, 2 right,
 * 3 bottom). Other touches go on to the field.
 */
abstract class ClickHandler(private val drawableIndex: Int) : View.OnTouchListener {

    abstract fun perform()

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val drawable = (view as? TextView)?.compoundDrawables?.getOrNull(drawableIndex) ?: return false
        if (event.action != MotionEvent.ACTION_UP) return false
        val onDrawable = when (drawableIndex) {
            0 -> event.x <= view.paddingLeft + drawable.bounds.width()
            1 -> event.y <= view.paddingTop + drawable.bounds.height()
            2 -> event.x >= view.width - view.paddingRight - drawable.bounds.width()
            else -> event.y >= view.height - view.paddingBottom - drawable.bounds.height()
        }
        if (onDrawable) perform()
        return onDrawable
    }
}

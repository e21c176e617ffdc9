package unnamed

import android.view.View
import android.widget.TextView

/** Small view helpers for Java callers and data bindings. */
object ViewUtils {

    @JvmStatic
    fun setVisible(view: View, isVisible: Boolean) = view.setVisibleOrGone(isVisible)

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** A null view is skipped. */
    @JvmStatic
    fun setText(textView: TextView?, text: CharSequence?) {
        textView?.text = text
    }
}

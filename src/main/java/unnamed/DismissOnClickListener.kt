package unnamed

import android.view.View

/** A click that first runs what the button does ([onPreviewClick]), then its dismiss step ([onDismissClick]). */
abstract class DismissOnClickListener : View.OnClickListener {
    abstract fun onPreviewClick(view: View)

    abstract fun onDismissClick(view: View)

    override fun onClick(view: View) {
        onPreviewClick(view)
        onDismissClick(view)
    }
}

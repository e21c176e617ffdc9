package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.TextView

/** Shows the text, or hides the view when there is none. */
fun TextView.setSpannedTextOrGone(text: CharSequence?) {
    this.text = text
    visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
}

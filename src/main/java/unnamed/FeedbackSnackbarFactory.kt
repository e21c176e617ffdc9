package unnamed

import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar

/**
 * Makes the snackbar that shows a [FeedbackMessage] under [View]: its text, read in the view's
 * context, and its icon before the text. A message with no text makes none.
 */
object FeedbackSnackbarFactory {
    fun make(view: View, message: FeedbackMessage): Snackbar? {
        val text = message.getText(view.context) ?: return null
        return Snackbar.make(view, text, Snackbar.LENGTH_LONG).apply {
            message.icon?.let { icon ->
                this.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                    ?.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            }
        }
    }
}

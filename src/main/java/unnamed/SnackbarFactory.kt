/*
 * Builds a long Material snackbar from either kind of SnackbarModel, adding a button only when a
 * label is present (and, for WithAction, an action too).
 */
package unnamed

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Makes the snackbar that shows a [SnackbarModel] under [View]; none without a view. */
object SnackbarFactory {
    fun make(view: View?, model: SnackbarModel): Snackbar? = if (view == null) null else when (model) {
        is SnackbarModel.WithAction -> Snackbar.make(view, model.text, Snackbar.LENGTH_LONG).apply {
            val action = model.action
            val label = model.actionLabel()
            if (action != null && label != null) setAction(label) { model.onAction(action) }
        }
        is SnackbarModel.ActionSnackbarData -> {
            // A null title is dropped, so a lone message has no leading blank line.
            val text = listOfNotNull(model.title, model.message(view.context)).joinToString("\n")
            Snackbar.make(view, text, Snackbar.LENGTH_LONG).apply {
                model.actionLabel?.let { label -> setAction(label) { model.onAction() } }
            }
        }
    }
}

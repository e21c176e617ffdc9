package unnamed

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Makes the snackbar that shows a [SnackbarModel] under [View]. */
object SnackbarFactory {
    fun make(view: View, model: SnackbarModel): Snackbar? = when (model) {
        is SnackbarModel.WithAction -> Snackbar.make(view, model.text, Snackbar.LENGTH_LONG).apply {
            val action = model.action
            val label = model.actionLabel()
            if (action != null && label != null) setAction(label) { model.onAction(action) }
        }
    }
}

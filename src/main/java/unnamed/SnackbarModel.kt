package unnamed

import android.content.Context
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

/** What a snackbar shows. */
sealed class SnackbarModel {
    /** A text and, where the action and its label are given, a button that hands the action to [onAction]. */
    class WithAction(
        val text: String,
        val actionLabel: () -> String?,
        val action: BackendActionEntity?,
        val onAction: (BackendActionEntity) -> Unit
    ) : SnackbarModel()

    /** A title over the text that [message] gives, and a button named [actionLabel] that runs [onAction]. */
    class ActionSnackbarData(
        val title: String?,
        val message: (Context) -> String,
        val actionLabel: String?,
        val onAction: () -> Unit
    ) : SnackbarModel()
}

package unnamed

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
}

/*
 * Shows an action snackbar for a push message in the activity's snackbar container, built from the
 * message title and action label. It attaches a context-label provider and a navigation handler
 * that both wrap the event.
 */
package tv.molotov.android.main

import android.view.View
import unnamed.SnackbarFactory as ActionSnackbar
import unnamed.PushMessage
import unnamed.R
import unnamed.SnackbarModel.ActionSnackbarData

internal fun MainActivity.handleUiEvent(event: PushMessage) {
    val snackbar = ActionSnackbar.make(
        findViewById<View>(R.id.snackbar_container),
        ActionSnackbarData(
            event.title,
            ContextLabelProvider(event),
            event.actionLabel,
            EntityNavigationHandler(event, this),
        ),
    )
    // Nothing is shown when make returns null.
    snackbar?.show()
}

package tv.molotov.android.main

import unnamed.MainEvents.ActionEvent

internal fun MainActivity.handleNavEvent(event: ActionEvent) {
    // Only backend actions navigate. Every other event is treated as a shortcut action.
    if (event is ActionEvent.BackendActionEvent) {
        navigateTo(event.action)
    } else {
        interactionsViewModel.handleShortcutAction(event)
    }
}

/*
 * Routes backend-action shortcuts to navigateTo and every other shortcut event to the interactions
 * view model.
 */
package tv.molotov.android.main

import unnamed.AccessibilityActionItem.ShortcutAction as ActionEvent

internal fun MainActivity.handleNavEvent(event: ActionEvent) {
    if (event is ActionEvent.BackendAction) {
        navigateTo(event.action)
    } else {
        interactionsViewModel.handleShortcutActions(event)
    }
}

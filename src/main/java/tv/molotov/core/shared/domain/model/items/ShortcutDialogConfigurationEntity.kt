/*
 * Sets a shortcut dialog to the record action or to a given list of custom actions.
 */
package tv.molotov.core.shared.domain.model.items

import unnamed.ShortcutCustomAction

sealed class ShortcutDialogConfigurationEntity {
    object RecordAction : ShortcutDialogConfigurationEntity()
    data class CustomAction(val customShortcuts: List<ShortcutCustomAction>) : ShortcutDialogConfigurationEntity()
}

/*
 * Bundles an item, its section context and an optional configuration as parameters for a shortcut
 * dialog.
 */
package unnamed

import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.core.shared.domain.model.items.ShortcutDialogConfigurationEntity

data class ShortcutDialogParams(
    val item: ItemEntity,
    val sectionContext: SectionContextEntity,
    val configuration: ShortcutDialogConfigurationEntity?
)

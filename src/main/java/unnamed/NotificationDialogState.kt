/*
 * Holds a notification dialog's content in public mutable fields that callers fill in field by
 * field. Nothing checks how the fields combine, so readers must null-check each nullable field. A
 * new instance has every nullable field null, enabled false and a non-null headline.
 */
package unnamed

import tv.molotov.android.notification.refacto.DialogTemplate
import tv.molotov.android.notification.refacto.DialogType
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.model.ActionNetworkModelLegacy
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.ImageAsset
import tv.molotov.model.business.Tile

class NotificationDialogState {
    /**
     * Actions are keyed by string, and a lookup of an absent key returns null.
     */
    var actions: Map<String, ActionNetworkModelLegacy>? = null
    var body: String? = null
    var subtitle: String? = null
    var confirmLabel: String? = null
    var enabled = false
    var tiles: List<Tile>? = null
    /**
     * Nothing keeps items in step with tiles or selectedTile.
     */
    var items: List<DialogItem>? = null
    var selectedTile: Tile? = null
    var headline = ""

    var image: ImageAsset? = null
    var title: String? = null
    var dialog: InteractionsEntity.Dialog? = null
    var descriptionFormatter: HtmlFormatter? = null
    var translations: Map<String, String>? = null
    var hints: List<String>? = null
    var messageFormatter: HtmlFormatter? = null
    /**
     * The TEXT_ONLY template applies until a caller sets another.
     */
    var template = DialogTemplate.TEXT_ONLY
    var titleFormatter: HtmlFormatter? = null
    /**
     * The DIALOG type applies until a caller sets another.
     */
    var type: DialogType = DialogType.DIALOG
    var footerFormatter: HtmlFormatter? = null

}

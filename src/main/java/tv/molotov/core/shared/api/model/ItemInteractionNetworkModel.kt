/*
 * Carries an item's buttons, checkboxes and optional keyed actions as decoded by
 * kotlinx.serialization. Equality, hashing and string form are written out by hand over all three
 * properties, so two decoded models compare and hash by their content.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.api.model.items.ButtonNetworkModel
import tv.molotov.core.shared.api.model.items.CheckboxNetworkModel

/**
 * In the JSON the checkbox list sits under the key "checkboxs", and actions may be missing, in
 * which case it defaults to null.
 */
@Serializable
class ItemInteractionNetworkModel(
    val buttons: List<ButtonNetworkModel>,
    @SerialName("checkboxs") val checkboxes: List<CheckboxNetworkModel>,
    val actions: Map<ActionNetworkModel.Key, ActionNetworkModel>? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ItemInteractionNetworkModel) return false

        if (buttons != other.buttons) return false
        if (checkboxes != other.checkboxes) return false
        if (actions != other.actions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = buttons.hashCode()
        result = 31 * result + checkboxes.hashCode()
        // A null actions map adds 0, so models without actions still hash consistently with
        // equals.
        result = 31 * result + (actions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ItemInteractionNetworkModel(buttons=$buttons, checkboxes=$checkboxes, actions=$actions)"
    }
}

/*
 * Converts a map of legacy actions into ActionNetworkModel values, each keyed by the label of its
 * Key, and gathers the pairs into a HashMap.
 */
@file:JvmName("ActionNetworkModelLegacyKt")

package tv.molotov.model

import tv.molotov.core.shared.api.model.items.ActionNetworkModel

fun Map<String, ActionNetworkModelLegacy>.toActionNetworkModel(): HashMap<String, ActionNetworkModel> =
    map {
        // The key is uppercased before the valueOf lookup, so "play" is looked up as PLAY. A page,
        // type or template that fromLabel does not recognise becomes null. The legacy subtype is
        // replaced by the UNDEFINED label.
        ActionNetworkModel.Key.valueOf(it.key.uppercase()).label to
                ActionNetworkModel(
                    page = it.value.page?.let { value -> ActionNetworkModel.Page.fromLabel(value)?.label },
                    type = it.value.type?.let { value -> ActionNetworkModel.Type.fromLabel(value)?.label },
                    url = it.value.url,
                    method = it.value.method,
                    section = it.value.section,
                    template = it.value.template?.let { value -> ActionNetworkModel.Template.fromLabel(value)?.label },
                    payload = it.value.payload,
                    icon = it.value.icon,
                    label = it.value.label,
                    subtype = ActionNetworkModel.Subtype.UNDEFINED.label,
                )
    }.toMap(HashMap())

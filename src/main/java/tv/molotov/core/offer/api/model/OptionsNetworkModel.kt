/*
 * Serializable wrapper holding one option section, visible only within this module.
 */
package tv.molotov.core.offer.api.model

import kotlinx.serialization.Serializable

@Serializable
internal data class OptionsNetworkModel(
    val section: OptionSectionNetworkModel,
)

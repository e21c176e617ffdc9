/*
 * Holds five index name strings decoded from a JSON object by kotlinx.serialization, which maps
 * each snake_case key to its property.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is a non-null String with no default, so decoding fails if any of the five keys
 * is missing or null.
 */
@Serializable
data class AlgoliaNetworkModel(
    @SerialName("indice_persons") val indicePersons: String,
    @SerialName("indice_persons_tiles") val indicePersonsTiles: String,
    @SerialName("indice_programs") val indicePrograms: String,
    @SerialName("indice_programs_and_bookmarks") val indiceProgramsAndBookmarks: String,
    @SerialName("indice_programs_tiles") val indiceProgramsTiles: String,
)

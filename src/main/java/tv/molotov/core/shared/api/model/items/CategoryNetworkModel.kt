/*
 * Maps the French category names sent by the API onto enum constants, and keeps the same text in
 * label for display.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class CategoryNetworkModel(public val label: String) {
  @SerialName("Culture") CULTURE("Culture"),
  @SerialName("Divertissement") ENTERTAINMENT("Divertissement"),
  @SerialName("Documentaires") DOCUMENTARY("Documentaires"),
  @SerialName("Enfants") CHILDREN("Enfants"),
  @SerialName("Films") MOVIE("Films"),
  @SerialName("Informations") NEWS("Informations"),
  @SerialName("Sport") SPORT("Sport"),
  /**
   * Matching is exact, accents included: "Séries" decodes to TV_SHOW.
   */
  @SerialName("Séries") TV_SHOW("Séries"),
  @SerialName("Indéterminé") INDETERMINATE("Indéterminé"),
  @SerialName("Molotov pour l'Ecole") MOLOTOV_FOR_SCHOOL("Molotov pour l'Ecole")
}

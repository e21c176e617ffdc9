/*
 * Decodes a button from API JSON with kotlinx.serialization. Every property has a default, so an
 * absent key yields PRIMARY style or null. The Style enum turns the wire strings into its three
 * constants. Actions is a map keyed by string, and the click and display fields are plain string
 * lists.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel

@Serializable
public data class ButtonNetworkModel(
  val style: Style = Style.PRIMARY,
  val metadata: ItemMetadataNetworkModel? = null,
  @SerialName("title_formatter") val titleFormatter: FormatterNetworkModel? = null,
  val title: String? = null,
  @SerialName("outer_title_formatter") val outerTitle: FormatterNetworkModel? = null,
  @SerialName("subtitle_formatter") val subtitleFormatter: FormatterNetworkModel? = null,
  val subtitle: String? = null,
  val actions: Map<String, ActionNetworkModel>? = null,
  @SerialName("on_click") val onClick: List<String>? = null,
  @SerialName("on_display") val onDisplay: List<String>? = null
) {

  /**
   * Constants are matched by their SerialName strings, not their Kotlin names; for example,
   * "button_secondary" decodes to SECONDARY.
   */
  @Serializable
  public enum class Style {
    @SerialName("button_primary")
    PRIMARY,
    @SerialName("button_secondary")
    SECONDARY,
    @SerialName("button_tertiary")
    TERTIARY
  }
}

/*
 * Holds a dialog description decoded with kotlinx.serialization, with snake_case JSON keys mapped
 * to Kotlin properties through SerialName. Every property except template has a default, so JSON
 * that omits them still decodes. Template.fromLabel resolves the raw template string into the
 * enum.
 */
package tv.molotov.core.dialog.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.ImageInfoNetworkModel
import tv.molotov.core.shared.api.model.ImageNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.api.model.items.ButtonNetworkModel
import tv.molotov.core.shared.api.model.items.ItemMetadataNetworkModel

/**
 * Template is a plain String rather than the enum, so any template value decodes; callers resolve
 * it with Template.fromLabel.
 */
@Serializable
data class DialogNetworkModel(
    val template: String,
    @SerialName("title_formatter") val title: FormatterNetworkModel? = null,
    @SerialName("subtitle_formatter") val subtitle: FormatterNetworkModel? = null,
    @SerialName("message_formatter") val message: FormatterNetworkModel? = null,
    val fullscreen: Boolean = false,
    val blocking: Boolean = false,
    val pricing: FormatterNetworkModel? = null,
    val metadata: ItemMetadataNetworkModel? = null,
    val buttons: List<ButtonNetworkModel>? = null,
    @SerialName("image_set") val imageSet: ImageNetworkModel? = null,
    val image: ImageInfoNetworkModel? = null,
    val actions: Map<String, ActionNetworkModel>? = null,
    @SerialName("on_display") val onDisplay: List<String>? = null,
    @SerialName("close_button") val closeButton: ButtonNetworkModel? = null,
) {
    @Serializable
    enum class Template(val label: String) {
        @SerialName("text_only") TEXT_ONLY("text_only"),

        @SerialName("image_middle") IMAGE_MIDDLE("image_middle"),

        @SerialName("image_top") IMAGE_TOP("image_top"),

        @SerialName("image_only") IMAGE_ONLY("image_only"),

        @SerialName("image_full") IMAGE_FULL("image_full"),

        @SerialName("image_left") IMAGE_LEFT("image_left"),
        /**
         * The semicolon ends the entry list so the companion object can follow.
         */
        ;

        companion object {
            /**
             * Matches on label, not the enum name: "image_top" gives IMAGE_TOP, while "IMAGE_TOP"
             * or an unknown label gives null.
             */
            fun fromLabel(label: String): Template? {
                return Template.entries.find { it.label == label }
            }
        }
    }
}

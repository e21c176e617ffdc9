/*
 * Models a dialog's content, layout and buttons: a Template picks the layout, the text parts are
 * nullable FormattedText, and each of the two buttons pairs a title and interactions with a Theme.
 */
package tv.molotov.core.dialog.domain.model

import tv.molotov.core.shared.domain.model.ImageTypeEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import unnamed.FormattedText

/**
 * Only primaryButtonStyle, buttonsOrientation and interactionsEntity have defaults; every other
 * field, including both button themes, must be supplied even when its type is nullable.
 */
data class DialogEntity(
    val template: Template,
    val title: FormattedText?,
    val subtitle: FormattedText?,
    val message: FormattedText?,
    val pricing: FormattedText?,
    val fullscreen: Boolean,
    val blocking: Boolean,
    val image: String?,
    val imageType: ImageTypeEntity?,
    val primaryButtonTitle: FormattedText?,
    val primaryButtonInteractions: InteractionsEntity.Button?,
    val primaryButtonStyle: ButtonStyle = ButtonStyle.BRAND,
    val primaryButtonTheme: Theme,
    val secondaryButtonTitle: FormattedText?,
    val secondaryButtonInteractions: InteractionsEntity.Button?,
    val secondaryButtonTheme: Theme,
    val buttonsOrientation: ButtonsOrientation? = null,
    val interactionsEntity: InteractionsEntity.Dialog? = null,
) {

    /**
     * Only the primary button carries a style, and it defaults to BRAND.
     */
    enum class ButtonStyle {
        BRAND,
        ALERT,
    }

    enum class Template {
        IMAGE_MIDDLE,
        IMAGE_TOP,
        IMAGE_ONLY,
        TEXT_ONLY,
        IMAGE_FULL,
        IMAGE_LEFT,
    }

    enum class Theme {
        PRIMARY,
        SECONDARY,
        TERTIARY,
    }

    enum class ButtonsOrientation {
        HORIZONTAL,
        VERTICAL
    }
}

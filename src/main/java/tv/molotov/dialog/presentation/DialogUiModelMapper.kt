/*
 * Turns a DialogEntity into one of six DialogUiModel template variants for display.
 * toDialogUiModel first builds the primary and secondary buttons, reads the tablet flag and works
 * out whether the dialog can be closed. It then picks the variant from the entity's template and
 * fills it with formatted texts, image data and themes. The private converters above it map entity
 * enums one to one onto the UI model's enums. The callbacks passed in are not called here; they
 * are wrapped into click handlers and text actions for the view to fire later.
 */
package tv.molotov.dialog.presentation

import android.content.res.Resources
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.dialog.domain.model.DialogEntity
import tv.molotov.core.shared.domain.model.ImageTypeEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.designSystem.decoratedButton.ButtonGravity
import tv.molotov.designSystem.button.ButtonUiModel
import unnamed.DecoratedButtonUiModel
import unnamed.toFormattedInteractions

/**
 * Maps each entity button style to the UI style of the same name; as a when expression without
 * else it must cover every entity value, so a new style will not compile until it is mapped here.
 */
private fun DialogEntity.ButtonStyle.toButtonStyle() = when (this) {
    DialogEntity.ButtonStyle.BRAND -> DialogUiModel.ButtonStyle.BRAND
    DialogEntity.ButtonStyle.ALERT -> DialogUiModel.ButtonStyle.ALERT
}

/**
 * The same one-to-one mapping for themes, used for both buttons in every template.
 */
private fun DialogEntity.Theme.toButtonTheme() = when (this) {
    DialogEntity.Theme.PRIMARY -> DialogUiModel.ButtonTheme.PRIMARY
    DialogEntity.Theme.SECONDARY -> DialogUiModel.ButtonTheme.SECONDARY
    DialogEntity.Theme.TERTIARY -> DialogUiModel.ButtonTheme.TERTIARY
}

/**
 * Only the text-only template reads this, and only when the entity has an orientation.
 */
private fun DialogEntity.ButtonsOrientation.toButtonsOrientation() = when (this) {
    DialogEntity.ButtonsOrientation.HORIZONTAL -> DialogUiModel.ButtonsOrientation.HORIZONTAL
    DialogEntity.ButtonsOrientation.VERTICAL -> DialogUiModel.ButtonsOrientation.VERTICAL
}

/**
 * The callbacks are captured in closures and run only on a user click, a tap on a formatted text
 * action or a back press; resources is used only to render the primary button's pricing line.
 */
fun DialogEntity.toDialogUiModel(
    onPrimaryClick: (InteractionsEntity.Button) -> Unit,
    onSecondaryClick: (InteractionsEntity.Button) -> Unit,
    onFormatterActionClick: (List<BackendActionEntity>) -> Unit,
    onBackClick: () -> Unit,
    resources: Resources,
    appInfos: AppInfos
): DialogUiModel {

    // The primary button exists only when both its interactions and its title are set, otherwise
    // it stays null and the template gets none. Its pricing, when present, becomes a spannable
    // shown with gravity TOP, and actions inside it go to onFormatterActionClick.
    val primaryButton = primaryButtonInteractions?.let { interactions ->
        primaryButtonTitle?.let { text ->
            DecoratedButtonUiModel(
                text = pricing
                    ?.toFormattedInteractions(onFormatterActionClick)
                    ?.buildSpannable(resources),
                buttonUiModel = ButtonUiModel(
                    text = text.toFormattedInteractions(),
                    enable = true,
                    onClick = { onPrimaryClick(interactions) }
                ),
                gravity = ButtonGravity.TOP
            )
        }
    }

    // Built under the same both-non-null rule, but with no decoration text and default gravity; a
    // click hands the stored interactions to onSecondaryClick.
    val secondaryButton = secondaryButtonInteractions?.let { interactions ->
        secondaryButtonTitle?.let { text ->
            DecoratedButtonUiModel(
                text = null,
                buttonUiModel = ButtonUiModel(
                    text = text.toFormattedInteractions(),
                    enable = true,
                    onClick = { onSecondaryClick(interactions) }
                )
            )
        }
    }

    val tablet = appInfos.deviceInfos.isTablet

    // Missing interactions default to a closable dialog; otherwise the close action follows
    // hasOnClickAction. For example null gives true, and interactions with hasOnClickAction false
    // give false.
    val dismissible = interactionsEntity?.hasOnClickAction ?: true

    // Without an else branch this when must list every template, so a new value will not compile
    // until it gets a variant here. Body texts are formatted with onFormatterActionClick, while
    // button titles above were formatted without it.
    return when (template) {
        // isImagePoster is true only for POSTER; any other or missing image type gives false.
        DialogEntity.Template.IMAGE_TOP -> DialogUiModel.ImageTopTemplate(
            title = title?.toFormattedInteractions(onFormatterActionClick),
            subtitle = subtitle?.toFormattedInteractions(onFormatterActionClick),
            description = message?.toFormattedInteractions(onFormatterActionClick),
            isFullscreen = fullscreen,
            imageUrl = image,
            isImagePoster = imageType == ImageTypeEntity.POSTER,
            primaryButton = primaryButton,
            primaryButtonTheme = primaryButtonTheme.toButtonTheme(),
            secondaryButton = secondaryButton,
            secondaryButtonTheme = secondaryButtonTheme.toButtonTheme(),
            onBackClick = onBackClick,
            isTablet = tablet,
            hasCloseAction = dismissible
        )
        // Takes exactly the same fields as the image-top variant; only the chosen class differs.
        DialogEntity.Template.IMAGE_MIDDLE -> DialogUiModel.ImageMiddleTemplate(
            title = title?.toFormattedInteractions(onFormatterActionClick),
            subtitle = subtitle?.toFormattedInteractions(onFormatterActionClick),
            description = message?.toFormattedInteractions(onFormatterActionClick),
            isFullscreen = fullscreen,
            imageUrl = image,
            isImagePoster = imageType == ImageTypeEntity.POSTER,
            primaryButton = primaryButton,
            primaryButtonTheme = primaryButtonTheme.toButtonTheme(),
            secondaryButton = secondaryButton,
            secondaryButtonTheme = secondaryButtonTheme.toButtonTheme(),
            onBackClick = onBackClick,
            isTablet = tablet,
            hasCloseAction = dismissible
        )
        DialogEntity.Template.IMAGE_LEFT -> DialogUiModel.ImageLeftTemplate(
            title = title?.toFormattedInteractions(onFormatterActionClick),
            subtitle = subtitle?.toFormattedInteractions(onFormatterActionClick),
            description = message?.toFormattedInteractions(onFormatterActionClick),
            isFullscreen = fullscreen,
            imageUrl = image,
            isImagePoster = imageType == ImageTypeEntity.POSTER,
            primaryButton = primaryButton,
            primaryButtonTheme = primaryButtonTheme.toButtonTheme(),
            secondaryButton = secondaryButton,
            secondaryButtonTheme = secondaryButtonTheme.toButtonTheme(),
            onBackClick = onBackClick,
            isTablet = tablet,
            hasCloseAction = dismissible
        )
        // This variant has no title, subtitle or description, so those entity texts are dropped.
        DialogEntity.Template.IMAGE_FULL -> DialogUiModel.ImageFullTemplate(
            isFullscreen = fullscreen,
            imageUrl = image,
            isImagePoster = imageType == ImageTypeEntity.POSTER,
            primaryButton = primaryButton,
            primaryButtonTheme = primaryButtonTheme.toButtonTheme(),
            secondaryButton = secondaryButton,
            secondaryButtonTheme = secondaryButtonTheme.toButtonTheme(),
            onBackClick = onBackClick,
            isTablet = tablet,
            hasCloseAction = dismissible
        )
        // buttonsOrientation stays null when the entity has none.
        DialogEntity.Template.TEXT_ONLY -> DialogUiModel.TextOnlyTemplate(
            title = title?.toFormattedInteractions(onFormatterActionClick),
            subtitle = subtitle?.toFormattedInteractions(onFormatterActionClick),
            description = message?.toFormattedInteractions(onFormatterActionClick),
            isFullscreen = fullscreen,
            primaryButton = primaryButton,
            primaryButtonStyle = primaryButtonStyle.toButtonStyle(),
            primaryButtonTheme = primaryButtonTheme.toButtonTheme(),
            secondaryButton = secondaryButton,
            secondaryButtonTheme = secondaryButtonTheme.toButtonTheme(),
            onBackClick = onBackClick,
            isTablet = tablet,
            hasCloseAction = dismissible,
            buttonsOrientation = buttonsOrientation?.toButtonsOrientation()
        )
        // Like the full-image variant it carries no texts, only image, buttons and flags.
        DialogEntity.Template.IMAGE_ONLY -> DialogUiModel.ImageOnlyTemplate(
            isFullscreen = fullscreen,
            imageUrl = image,
            isImagePoster = imageType == ImageTypeEntity.POSTER,
            primaryButton = primaryButton,
            primaryButtonTheme = primaryButtonTheme.toButtonTheme(),
            secondaryButton = secondaryButton,
            secondaryButtonTheme = secondaryButtonTheme.toButtonTheme(),
            onBackClick = onBackClick,
            isTablet = tablet,
            hasCloseAction = dismissible
        )
    }
}

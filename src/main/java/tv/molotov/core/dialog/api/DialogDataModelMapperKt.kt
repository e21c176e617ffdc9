/*
 * Maps the dialog network model to a DialogEntity. toDialogEntity reads at most two buttons,
 * resolves click and display action names against actions lists, and fills gaps with fallbacks.
 * Two when mappers convert template and button style enums, and resolvePosterType infers an image
 * type from dimensions.
 */
package tv.molotov.core.dialog.api

import tv.molotov.core.dialog.api.model.DialogNetworkModel
import tv.molotov.core.dialog.domain.model.DialogEntity
import tv.molotov.core.shared.api.model.ImageInfoNetworkModel
import tv.molotov.core.shared.api.model.toImageTypeEntity
import tv.molotov.core.shared.api.model.items.ButtonNetworkModel
import tv.molotov.core.shared.datasource.model.findActionByName
import tv.molotov.core.shared.domain.model.ImageTypeEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import unnamed.toFormatterEntity

/**
 * Returns POSTER when width over height is at most 1: 600x900 gives 0.67 and POSTER; 1920x1080
 * gives 1.78 and null.
 */
private fun ImageInfoNetworkModel.resolvePosterType(): ImageTypeEntity? {
    // Local copies let the null checks smart-cast them for the division.
    val w = width
    val h = height
    // Missing width or height gives null; zero height with positive width gives Infinity, so also
    // null.
    return if (w != null && h != null && w.toFloat() / h <= 1.0f) ImageTypeEntity.POSTER else null
}

internal fun DialogNetworkModel.toDialogEntity(): DialogEntity {
    // Only the first two buttons are read; a null or short list leaves those button fields null.
    val buttonOne = buttons?.getOrNull(0)
    val buttonTwo = buttons?.getOrNull(1)

    // Template falls back to TEXT_ONLY when fromLabel gives null; pricing takes the first non-null
    // of pricing, button one subtitle, button one outer title, button two outer title. Image
    // prefers image.url over imageSet.large, while imageType prefers imageSet.type before the
    // image ratio, so both may come from different sources. Click names resolve against each
    // button's own actions, onDisplay against the dialog's, dropping unmatched names. Themes
    // default to PRIMARY and SECONDARY; hasOnClickAction is true only when closeButton exists.
    return DialogEntity(
        template = DialogNetworkModel.Template.fromLabel(template)?.asTemplateEntity() ?: DialogEntity.Template.TEXT_ONLY,
        title = title?.toFormatterEntity(),
        subtitle = subtitle?.toFormatterEntity(),
        message = message?.toFormatterEntity(),
        pricing = pricing?.toFormatterEntity()
            ?: buttonOne?.subtitleFormatter?.toFormatterEntity()
            ?: buttonOne?.outerTitle?.toFormatterEntity()
            ?: buttonTwo?.outerTitle?.toFormatterEntity(),
        fullscreen = fullscreen,
        blocking = blocking,
        image = image?.url ?: imageSet?.large?.url,
        imageType = imageSet?.type?.toImageTypeEntity() ?: image?.resolvePosterType(),
        primaryButtonTitle = buttonOne?.titleFormatter?.toFormatterEntity(),
        primaryButtonInteractions = InteractionsEntity.Button(
            onClick = buttonOne?.onClick?.mapNotNull { actionName ->
                buttonOne.actions?.findActionByName(actionName)
            }
        ),
        primaryButtonTheme = buttonOne?.style?.asThemeEntity() ?: DialogEntity.Theme.PRIMARY,
        secondaryButtonTitle = buttonTwo?.titleFormatter?.toFormatterEntity(),
        secondaryButtonInteractions = InteractionsEntity.Button(
            onClick = buttonTwo?.onClick?.mapNotNull { actionName ->
                buttonTwo.actions?.findActionByName(actionName)
            }
        ),
        secondaryButtonTheme = buttonTwo?.style?.asThemeEntity() ?: DialogEntity.Theme.SECONDARY,
        interactionsEntity = InteractionsEntity.Dialog(
            onDisplay = onDisplay?.mapNotNull { actionName -> actions?.findActionByName(actionName) },
            hasOnClickAction = closeButton != null
        )
    )
}

/**
 * Exhaustive when without else, so a new network template value breaks the build until mapped
 * here.
 */
internal fun DialogNetworkModel.Template.asTemplateEntity() = when (this) {
    DialogNetworkModel.Template.TEXT_ONLY -> DialogEntity.Template.TEXT_ONLY
    DialogNetworkModel.Template.IMAGE_LEFT -> DialogEntity.Template.IMAGE_LEFT
    DialogNetworkModel.Template.IMAGE_TOP -> DialogEntity.Template.IMAGE_TOP
    DialogNetworkModel.Template.IMAGE_FULL -> DialogEntity.Template.IMAGE_FULL
    DialogNetworkModel.Template.IMAGE_ONLY -> DialogEntity.Template.IMAGE_ONLY
    DialogNetworkModel.Template.IMAGE_MIDDLE -> DialogEntity.Template.IMAGE_MIDDLE
}

/**
 * Same one-to-one mapping for button style; a missing style gets its default in the caller.
 */
private fun ButtonNetworkModel.Style.asThemeEntity() = when (this) {
    ButtonNetworkModel.Style.PRIMARY -> DialogEntity.Theme.PRIMARY
    ButtonNetworkModel.Style.SECONDARY -> DialogEntity.Theme.SECONDARY
    ButtonNetworkModel.Style.TERTIARY -> DialogEntity.Theme.TERTIARY
}

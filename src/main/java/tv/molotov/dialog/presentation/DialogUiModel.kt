/*
 * Describes what a dialog shows and how it is laid out. One sealed base holds the text, image,
 * button, back-action and device fields, and reads sizes from float resources. Each nested data
 * class is one template: it fixes the image placement and passes its own arguments up to the base.
 * The view layer uses the derived flags to pick a layout, then calls the getters with a Context or
 * Resources to build the text and read dimensions.
 */
package tv.molotov.dialog.presentation

import android.content.Context
import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import kotlin.Function0 as ActionCallback
import unnamed.DecoratedButtonUiModel
import unnamed.DimenIds
import tv.molotov.designSystem.formatter.FormatterUiModel

/**
 * Each subclass overrides these open properties with its own constructor values, and the getters
 * below return those values. For a property a subclass does not override, the value passed to this
 * constructor is returned. If nothing was passed, the default applies: null for texts and
 * orientation, BRAND for the primary style.
 */
sealed class DialogUiModel(
    open val title: FormatterUiModel? = null,
    open val subtitle: FormatterUiModel? = null,
    open val description: FormatterUiModel? = null,
    open val isFullscreen: Boolean,
    open val imageUrl: String? = null,
    open val isImagePoster: Boolean,
    open val imageType: ImageType,
    open val primaryButton: DecoratedButtonUiModel?,
    open val primaryButtonStyle: ButtonStyle = ButtonStyle.BRAND,
    open val primaryButtonTheme: ButtonTheme,
    open val secondaryButton: DecoratedButtonUiModel?,
    open val secondaryButtonTheme: ButtonTheme,
    open val onBackClick: ActionCallback<Unit>,
    open val isTablet: Boolean,
    open val hasCloseAction: Boolean,
    open val buttonsOrientation: ButtonsOrientation? = null,
) {
    /**
     * Each flag compares the single imageType value, so exactly one of the six is true for any
     * instance. For example, an ImageTopTemplate reports only isTopImage.
     */
    val isTopImage get() = imageType == ImageType.TOP
    val isBackgroundImage get() = imageType == ImageType.BACKGROUND
    val isLeftImage get() = imageType == ImageType.LEFT
    val isMiddleImage get() = imageType == ImageType.MIDDLE
    val isNoImage get() = imageType == ImageType.NONE
    val isOnlyImage get() = imageType == ImageType.ONLY

    /**
     * Each text getter uses a safe call, so it returns null when the matching field is null. That
     * is always the case for ImageFullTemplate and ImageOnlyTemplate, which carry no text.
     */
    fun getTitleText(context: Context) = title?.toSpannableString(context)
    fun getSubtitleText(context: Context) = subtitle?.toSpannableString(context)
    fun getDescriptionText(context: Context) = description?.toSpannableString(context)

    /**
     * The isFullscreen argument is checked here, not the property with the same name. The tablet
     * resource is chosen only when both the argument and isTablet are true. For example, isTablet
     * = true with the argument false reads dimenSixth, and true with true reads dimenSecond.
     */
    fun getDialogWidth(resources: Resources, isFullscreen: Boolean) =
        ResourcesCompat.getFloat(
            /* res = */ resources,
            /* id = */ if (isTablet && isFullscreen) DimenIds.dimenSecond else DimenIds.dimenSixth
        )

    /**
     * Follows the same two-way choice as getDialogWidth, reading dimenThird only when isTablet and
     * the isFullscreen argument are both true, and dimenSeventh otherwise.
     */
    fun getDialogHeight(resources: Resources, isFullscreen: Boolean) =
        ResourcesCompat.getFloat(
            /* res = */ resources,
            /* id = */ if (isTablet && isFullscreen) DimenIds.dimenThird else DimenIds.dimenSeventh
        )

    /**
     * The resource depends only on isImagePoster, not on imageType. A TextOnlyTemplate, whose
     * isImagePoster is fixed to false, still returns the dimenFourth value if this is called.
     */
    fun getImageHeight(context: Context): Float =
        when {
            isImagePoster -> ResourcesCompat.getFloat(
                /* res = */ context.resources,
                /* id = */ DimenIds.dimenFifth
            )

            else -> ResourcesCompat.getFloat(
                /* res = */ context.resources,
                /* id = */ DimenIds.dimenFourth
            )
        }

    /**
     * Each value is fixed by one template class: TOP, LEFT and MIDDLE by the matching template,
     * BACKGROUND by ImageFullTemplate, ONLY by ImageOnlyTemplate and NONE by TextOnlyTemplate.
     */
    enum class ImageType {
        NONE,
        TOP,
        MIDDLE,
        BACKGROUND,
        LEFT,
        ONLY,
    }

    /**
     * Only TextOnlyTemplate accepts this style as an argument, so every other template keeps the
     * base default of BRAND.
     */
    enum class ButtonStyle {
        BRAND,
        ALERT,
    }

    /**
     * A null orientation, the base default, is what every template except TextOnlyTemplate ends up
     * with.
     */
    enum class ButtonsOrientation {
        HORIZONTAL,
        VERTICAL,
    }

    /**
     * The primary and secondary buttons each carry their own theme, and every template must supply
     * both, even when the matching button is null.
     */
    enum class ButtonTheme {
        PRIMARY,
        SECONDARY,
        TERTIARY,
    }

    /**
     * The text-and-image templates (top, left and middle) take the same arguments and differ only
     * in the imageType they hand to the base. Because they are data classes, equality and copy
     * cover only these constructor properties.
     */
    data class ImageTopTemplate(
        override val title: FormatterUiModel?,
        override val subtitle: FormatterUiModel?,
        override val description: FormatterUiModel?,
        override val isFullscreen: Boolean,
        override val imageUrl: String?,
        override val isImagePoster: Boolean,
        override val primaryButton: DecoratedButtonUiModel?,
        override val primaryButtonTheme: ButtonTheme,
        override val secondaryButton: DecoratedButtonUiModel?,
        override val secondaryButtonTheme: ButtonTheme,
        override val onBackClick: ActionCallback<Unit>,
        override val isTablet: Boolean,
        override val hasCloseAction: Boolean,
    ) : DialogUiModel(
        title = title,
        subtitle = subtitle,
        description = description,
        isFullscreen = isFullscreen,
        isImagePoster = isImagePoster,
        imageType = ImageType.TOP,
        imageUrl = imageUrl,
        primaryButton = primaryButton,
        primaryButtonTheme = primaryButtonTheme,
        secondaryButton = secondaryButton,
        secondaryButtonTheme = secondaryButtonTheme,
        onBackClick = onBackClick,
        isTablet = isTablet,
        hasCloseAction = hasCloseAction,
    )

    /**
     * Same arguments as ImageTopTemplate, but the image type is fixed to LEFT.
     */
    data class ImageLeftTemplate(
        override val title: FormatterUiModel?,
        override val subtitle: FormatterUiModel?,
        override val description: FormatterUiModel?,
        override val isFullscreen: Boolean,
        override val imageUrl: String?,
        override val isImagePoster: Boolean,
        override val primaryButton: DecoratedButtonUiModel?,
        override val primaryButtonTheme: ButtonTheme,
        override val secondaryButton: DecoratedButtonUiModel?,
        override val secondaryButtonTheme: ButtonTheme,
        override val onBackClick: ActionCallback<Unit>,
        override val isTablet: Boolean,
        override val hasCloseAction: Boolean,
    ) : DialogUiModel(
        title = title,
        subtitle = subtitle,
        description = description,
        isFullscreen = isFullscreen,
        isImagePoster = isImagePoster,
        imageType = ImageType.LEFT,
        imageUrl = imageUrl,
        primaryButton = primaryButton,
        primaryButtonTheme = primaryButtonTheme,
        secondaryButton = secondaryButton,
        secondaryButtonTheme = secondaryButtonTheme,
        onBackClick = onBackClick,
        isTablet = isTablet,
        hasCloseAction = hasCloseAction,
    )

    /**
     * Same arguments as ImageTopTemplate, but the image type is fixed to MIDDLE.
     */
    data class ImageMiddleTemplate(
        override val title: FormatterUiModel?,
        override val subtitle: FormatterUiModel?,
        override val description: FormatterUiModel?,
        override val isFullscreen: Boolean,
        override val imageUrl: String?,
        override val isImagePoster: Boolean,
        override val primaryButton: DecoratedButtonUiModel?,
        override val primaryButtonTheme: ButtonTheme,
        override val secondaryButton: DecoratedButtonUiModel?,
        override val secondaryButtonTheme: ButtonTheme,
        override val onBackClick: ActionCallback<Unit>,
        override val isTablet: Boolean,
        override val hasCloseAction: Boolean,
    ) : DialogUiModel(
        title = title,
        subtitle = subtitle,
        description = description,
        isFullscreen = isFullscreen,
        isImagePoster = isImagePoster,
        imageType = ImageType.MIDDLE,
        imageUrl = imageUrl,
        primaryButton = primaryButton,
        primaryButtonTheme = primaryButtonTheme,
        secondaryButton = secondaryButton,
        secondaryButtonTheme = secondaryButtonTheme,
        onBackClick = onBackClick,
        isTablet = isTablet,
        hasCloseAction = hasCloseAction,
    )

    /**
     * Takes no text arguments and leaves title, subtitle and description at the base defaults, so
     * all three read as null. The image type is fixed to BACKGROUND, which no other template uses.
     */
    data class ImageFullTemplate(
        override val isFullscreen: Boolean,
        override val imageUrl: String?,
        override val isImagePoster: Boolean,
        override val primaryButton: DecoratedButtonUiModel?,
        override val primaryButtonTheme: ButtonTheme,
        override val secondaryButton: DecoratedButtonUiModel?,
        override val secondaryButtonTheme: ButtonTheme,
        override val onBackClick: ActionCallback<Unit>,
        override val isTablet: Boolean,
        override val hasCloseAction: Boolean,
    ) : DialogUiModel(
        isFullscreen = isFullscreen,
        isImagePoster = isImagePoster,
        imageType = ImageType.BACKGROUND,
        imageUrl = imageUrl,
        primaryButton = primaryButton,
        primaryButtonTheme = primaryButtonTheme,
        secondaryButton = secondaryButton,
        secondaryButtonTheme = secondaryButtonTheme,
        onBackClick = onBackClick,
        isTablet = isTablet,
        hasCloseAction = hasCloseAction,
    )

    /**
     * Differs from ImageFullTemplate only in mapping to ONLY and in passing the null texts
     * explicitly. Both end with the same null title, subtitle and description.
     */
    data class ImageOnlyTemplate(
        override val isFullscreen: Boolean,
        override val imageUrl: String?,
        override val isImagePoster: Boolean,
        override val primaryButton: DecoratedButtonUiModel?,
        override val primaryButtonTheme: ButtonTheme,
        override val secondaryButton: DecoratedButtonUiModel?,
        override val secondaryButtonTheme: ButtonTheme,
        override val onBackClick: ActionCallback<Unit>,
        override val isTablet: Boolean,
        override val hasCloseAction: Boolean,
    ) : DialogUiModel(
        title = null,
        subtitle = null,
        description = null,
        isFullscreen = isFullscreen,
        imageType = ImageType.ONLY,
        isImagePoster = isImagePoster,
        imageUrl = imageUrl,
        primaryButton = primaryButton,
        primaryButtonTheme = primaryButtonTheme,
        secondaryButton = secondaryButton,
        secondaryButtonTheme = secondaryButtonTheme,
        onBackClick = onBackClick,
        isTablet = isTablet,
        hasCloseAction = hasCloseAction,
    )

    /**
     * The only template that lets callers set primaryButtonStyle and buttonsOrientation. It passes
     * no imageUrl, so that field keeps its null default, and it fixes isImagePoster to false with
     * imageType NONE.
     */
    data class TextOnlyTemplate(
        override val title: FormatterUiModel?,
        override val subtitle: FormatterUiModel?,
        override val description: FormatterUiModel?,
        override val isFullscreen: Boolean,
        override val primaryButton: DecoratedButtonUiModel?,
        override val primaryButtonStyle: ButtonStyle,
        override val primaryButtonTheme: ButtonTheme,
        override val secondaryButton: DecoratedButtonUiModel?,
        override val secondaryButtonTheme: ButtonTheme,
        override val onBackClick: ActionCallback<Unit>,
        override val isTablet: Boolean,
        override val hasCloseAction: Boolean,
        override val buttonsOrientation: ButtonsOrientation?,
    ) : DialogUiModel(
        title = title,
        subtitle = subtitle,
        description = description,
        isFullscreen = isFullscreen,
        isImagePoster = false,
        imageType = ImageType.NONE,
        primaryButton = primaryButton,
        primaryButtonStyle = primaryButtonStyle,
        primaryButtonTheme = primaryButtonTheme,
        secondaryButton = secondaryButton,
        secondaryButtonTheme = secondaryButtonTheme,
        onBackClick = onBackClick,
        isTablet = isTablet,
        hasCloseAction = hasCloseAction,
        buttonsOrientation = buttonsOrientation,
    )
}

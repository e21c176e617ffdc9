package unnamed

import tv.molotov.designSystem.formatter.FormatterUiModel

/**
 * UI model of a bundle card.
 */
internal data class CardBundleUiModel(
    val header: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val isPopular: Boolean,
    val onBundleCardClick: () -> Unit,
    val callToActionFormatter: FormatterUiModel? = null,
)

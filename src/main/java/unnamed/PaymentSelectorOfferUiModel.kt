package unnamed

import tv.molotov.designSystem.formatter.FormatterUiModel

/**
 * A payment selector offer card: its texts (each null when absent), whether it can be picked and
 * what a click on it does.
 */
data class PaymentSelectorOfferUiModel(
    val isClickable: Boolean,
    val header: FormatterUiModel?,
    val title: FormatterUiModel?,
    val subtitle: FormatterUiModel?,
    val subtitleNote: FormatterUiModel?,
    val description: FormatterUiModel?,
    val banner: FormatterUiModel?,
    val onCardClickAction: () -> Unit,
)

/*
 * Models one offer in the payment selector, with its product id and SKU, store platform, formatted
 * text blocks, selection flags and optional buy button.
 */
package tv.molotov.android.paymentselector.domain.model

import tv.molotov.core.shared.domain.model.items.ButtonEntity

import unnamed.FormatterEntity

/**
 * Only platform, clickable and selected are non-null, so every offer states them.
 */
data class PaymentSelectorOfferEntity(
    val productId: Int?,
    val productSku: String?,
    val platform: PaymentSelectorPlatformEntity,
    val header: FormatterEntity?,
    val title: FormatterEntity?,
    val subtitle: FormatterEntity?,
    val subtitleNote: FormatterEntity?,
    val description: FormatterEntity?,
    val banner: FormatterEntity?,
    val clickable: Boolean,
    val selected: Boolean,
    val buyButton: ButtonEntity?
) {
    /**
     * Because platform cannot be null, any offer outside AMAZON and GOOGLE has to use UNKNOWN.
     */
    enum class PaymentSelectorPlatformEntity {
        AMAZON,
        GOOGLE,
        UNKNOWN
    }
}

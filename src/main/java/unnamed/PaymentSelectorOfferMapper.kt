package unnamed

import unnamed.Result as Pair2
import tv.molotov.android.paymentselector.domain.model.PaymentSelectorOfferEntity
import tv.molotov.core.request.error.DefaultErrorEntity

/**
 * A missing productId or productSku gives Pair2.Failure. Every other product field is filled with
 * 0, null or empty text.
 */
fun PaymentSelectorOfferEntity.toPaymentOfferResult(): Pair2<DefaultErrorEntity, IapProductEntity> {

    // The ID is checked first, so when both are missing the error names the ID.
    val productId = this.productId
        ?: return Pair2.Failure(
            error = DefaultErrorEntity.ErrorWithMessage("product ID is missing")
        )

    val productSKU = this.productSku
        ?: return Pair2.Failure(
            error = DefaultErrorEntity.ErrorWithMessage("product Sku is missing")
        )

    return Pair2.Success(
        value = IapProductEntity(
            productId = productId,
            0,
            productSku = productSKU,
            null,
            "",
            "",
            "",
            features = FormattedText(
                format = "",
                parts = null
            ),
            legals = FormattedText(
                format = "",
                parts = null
            )

        )

    )
}

/*
 * Converts a payment selector offer into an in-app product wrapped in Result, with an error
 * message naming the missing field.
 */
package unnamed

import unnamed.Result
import tv.molotov.android.paymentselector.domain.model.PaymentSelectorOfferEntity
import tv.molotov.core.request.error.DefaultErrorEntity

/**
 * A missing productId or productSku gives Result.Failure. Every other product field is filled with
 * 0, null or empty text.
 */
fun PaymentSelectorOfferEntity.toPaymentOfferResult(): Result<DefaultErrorEntity, IapProductEntity> {

    // The ID is checked before the SKU, so an offer missing both reports only the missing ID.
    val productId = this.productId
        ?: return Result.Failure(
            error = DefaultErrorEntity.ErrorWithMessage("product ID is missing")
        )

    val productSKU = this.productSku
        ?: return Result.Failure(
            error = DefaultErrorEntity.ErrorWithMessage("product Sku is missing")
        )

    // The positional arguments fill the constructor slots between productId, productSku and
    // features in declaration order.
    return Result.Success(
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

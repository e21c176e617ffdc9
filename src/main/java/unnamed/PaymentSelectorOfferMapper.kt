package unnamed

import unnamed.Result as Pair2
import tv.molotov.android.paymentselector.domain.model.PaymentSelectorOfferEntity
import tv.molotov.core.request.error.DefaultErrorEntity

/**
 * A missing productId or productSku gives Pair2.Error. Every other Product2 field is filled with
 * 0, null or empty text.
 */
fun PaymentSelectorOfferEntity.toPaymentOfferResult(): Pair2<DefaultErrorEntity, Product2> {

    // The ID is checked first, so when both are missing the error names the ID.
    val productId = this.productId
        ?: return Pair2.Error(
            error = DefaultErrorEntity.ErrorWithMessage("product ID is missing")
        )

    val productSKU = this.productSku
        ?: return Pair2.Error(
            error = DefaultErrorEntity.ErrorWithMessage("product Sku is missing")
        )

    return Pair2.Success(
        paymentOffer = Product2(
            id = productId,
            0,
            productSkuId = productSKU,
            null,
            "",
            "",
            "",
            trialDuration = FormattedText(
                text = "",
                color = null
            ),
            chargeFrequency = FormattedText(
                text = "",
                color = null
            )

        )

    )
}

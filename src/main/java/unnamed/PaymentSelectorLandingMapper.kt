/*
 * Converts the payment selector landing from its network model into domain entities, top-down: the
 * landing mapping calls the offer mapping for each offer, and the landing's buttons and each
 * offer's buy button go through the button mapping. No state is shared between calls. A missing
 * product still yields a product entity, with every field null.
 */
package unnamed

import tv.molotov.android.paymentselector.api.model.PaymentSelectorLandingNetworkModel
import tv.molotov.android.paymentselector.api.model.PaymentSelectorOfferNetworkModel
import tv.molotov.android.paymentselector.api.model.PaymentSelectorOfferNetworkModel.PaymentSelectorPlatformNetworkModel
import tv.molotov.android.paymentselector.domain.model.PaymentSelectorOfferEntity
import tv.molotov.android.paymentselector.domain.model.PaymentSelectorOfferEntity.PaymentSelectorPlatformEntity
import tv.molotov.core.shared.api.model.items.ButtonNetworkModel
import tv.molotov.core.shared.datasource.model.findActionByName
import tv.molotov.core.shared.domain.model.items.ButtonEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

/**
 * The payment selector landing as the API sends it, mapped to its entity: missing lists are empty,
 * images are their URLs, and a button's click keys are the actions it names (unknown keys dropped).
 */
fun PaymentSelectorLandingNetworkModel.toEntity() = PaymentSelectorLandingEntity(
    pageTitle = pageTitle?.toFormatterEntity(),
    pageSubtitle = pageSubtitle?.toFormatterEntity(),
    pageSubtitleNote = pageSubtitleNote?.toFormatterEntity(),
    product = PaymentSelectorProductEntity(
        header = product?.header?.toFormatterEntity(),
        productId = product?.productId,
        logoUrl = product?.logo?.url,
        features = product?.features?.toFormatterEntity(),
    ),
    offers = offers.orEmpty().map { it.toEntity() },
    portraitBackgroundImageUrl = portraitBackgroundImageInfo?.url,
    landscapeBackgroundImageUrl = landscapeBackgroundImageInfo?.url,
    buttons = buttons.orEmpty().map { it.toEntity() },
)

/**
 * An offer that lacks its clickable or selected flag counts as neither clickable nor selected, and
 * any text it lacks stays null.
 */
private fun PaymentSelectorOfferNetworkModel.toEntity() = PaymentSelectorOfferEntity(
    productId = productId,
    productSku = productSku,
    platform = when (platform) {
        // This when lists every network platform plus null with no else branch, so a new value in
        // the network enum stops compilation until it gets a branch here.
        PaymentSelectorPlatformNetworkModel.AMAZON -> PaymentSelectorPlatformEntity.AMAZON
        PaymentSelectorPlatformNetworkModel.GOOGLE -> PaymentSelectorPlatformEntity.GOOGLE
        null -> PaymentSelectorPlatformEntity.UNKNOWN
    },
    header = header?.toFormatterEntity(),
    title = title?.toFormatterEntity(),
    subtitle = subtitle?.toFormatterEntity(),
    subtitleNote = subtitleNote?.toFormatterEntity(),
    description = description?.toFormatterEntity(),
    banner = banner?.toFormatterEntity(),
    clickable = clickable ?: false,
    selected = selected ?: false,
    buyButton = buyButton?.toEntity(),
)

/**
 * Each onClick name is looked up in the button's own actions. A null actions list drops every
 * name, giving an empty list, while a null onClick passes null on. For example, onClick [a, b]
 * with only a defined gives [a].
 */
internal fun ButtonNetworkModel.toEntity() = ButtonEntity(
    title = title,
    titleFormatter = titleFormatter?.toFormatterEntity(),
    interactionsEntity = InteractionsEntity.Button(
        onClick?.mapNotNull { key -> actions?.findActionByName(key) }
    ),
)

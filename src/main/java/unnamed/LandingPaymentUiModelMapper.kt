package unnamed

import android.content.res.Resources
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.designSystem.button.ButtonUiModel
import tv.molotov.designSystem.formatter.FormatterUiModel

/**
 * The in-app purchase landing as its screen shows it: the primary button starts the payment of the
 * landing's product with the button's actions, the secondary one closes with its own; the features
 * are folded or unfolded by the view-more button.
 */
fun mapLandingPaymentUiModel(
    landingItem: IapLandingEntity,
    onStartPayment: (IapProductEntity, List<BackendActionEntity>?) -> Unit,
    onClose: (List<BackendActionEntity>?) -> Unit,
    onFormatterClickAction: (List<BackendActionEntity>) -> Unit,
    onViewMoreClick: () -> Unit,
    isCollapsed: Boolean,
    resources: Resources,
): LandingPaymentUiModel {
    val product = landingItem.product
    return LandingPaymentUiModel(
        subtitle = landingItem.subtitle?.toFormattedInteractions(onFormatterClickAction),
        primaryButton = ButtonUiModel(
            landingItem.primaryButtonTitle?.toFormattedInteractions(),
            onClick = { onStartPayment(product, landingItem.primaryButtonInteractions?.onClick) },
        ),
        secondaryButton = ButtonUiModel(
            landingItem.secondaryButtonTitle?.toFormattedInteractions(),
            onClick = { onClose(landingItem.secondaryButtonInteractions?.onClick) },
        ),
        logoUrl = product.logo,
        price = product.price,
        priceSubtitle = product.priceSubtitle,
        shortDescription = product.shortDescription,
        features = product.features.toFormattedInteractions(onFormatterClickAction),
        openEuropeNotice = landingItem.openEuropeNotice?.toFormattedInteractions(onFormatterClickAction),
        reinsuranceFooter = landingItem.reinsuranceFooter?.toFormattedInteractions(onFormatterClickAction),
        viewMoreUiModel = ViewMoreUiModel(
            formatterUiModel = FormatterUiModel(
                format = resources.getString(
                    if (isCollapsed) R.string.landing_payment_view_more else R.string.landing_payment_view_less
                ),
                parts = null,
            ),
            isCollapsed = isCollapsed,
            onButtonClick = onViewMoreClick,
        ),
    )
}

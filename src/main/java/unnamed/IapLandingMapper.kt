/*
 * Converts the network model of an in-app purchase landing screen into its domain entity. Buttons
 * are chosen by style, and each button's click keys are resolved against that button's own action
 * list. The product, the texts and the dialog action are mapped field by field.
 */
package unnamed

import tv.molotov.android.payment.recap.api.model.IapLandingNetworkModel
import tv.molotov.core.shared.api.model.items.ButtonNetworkModel
import tv.molotov.core.shared.datasource.model.findActionByName as findBackendAction
import tv.molotov.core.shared.datasource.model.unkeyedToBackendAction as toBackendActionOrNull
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

internal fun IapLandingNetworkModel.toIapLandingEntity(): IapLandingEntity {
  // Takes the first button of each style. If buttons is null or no button matches, the result is
  // null, and any later buttons with the same style are ignored.
  val primaryButton = buttons?.firstOrNull { it.style == ButtonNetworkModel.Style.PRIMARY }
  val secondaryButton = buttons?.firstOrNull { it.style == ButtonNetworkModel.Style.SECONDARY }

  // Both button interactions are always built, and they wrap null when the button or its onClick
  // is absent. Keys whose lookup returns null are dropped, so keys [a, b] with only a resolvable
  // give a one-action list. Only the first entry of executeActions becomes dialogAction.
  return IapLandingEntity(
    subtitle = subtitle?.toFormatterEntity(),
    primaryButtonTitle = primaryButton?.titleFormatter?.toFormatterEntity(),
    primaryButtonInteractions = InteractionsEntity.Button(
      primaryButton?.let { button ->
        button.onClick?.mapNotNull { key -> button.actions?.findBackendAction(key) }
      }
    ),
    secondaryButtonTitle = secondaryButton?.titleFormatter?.toFormatterEntity(),
    secondaryButtonInteractions = InteractionsEntity.Button(
      secondaryButton?.let { button ->
        button.onClick?.mapNotNull { key -> button.actions?.findBackendAction(key) }
      }
    ),
    product = IapProductEntity(
      productId = product.productId,
      ratePlanId = product.ratePlanId,
      productSku = product.productSku,
      logo = product.logo?.url,
      price = product.price,
      priceSubtitle = product.priceSubtitle,
      shortDescription = product.sortDescription,
      features = product.features.toFormatterEntity(),
      legals = product.legals.toFormatterEntity(),
    ),
    openEuropeNotice = openEuropeNotice?.toFormatterEntity(),
    reinsuranceFooter = reinsuranceFooter?.toFormatterEntity(),
    dialogAction = executeActions?.firstOrNull()?.toBackendActionOrNull()
  )
}

package tv.molotov.android.payment.recap.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.api.model.items.ButtonNetworkModel

/**
 * IAP Landing Page network models
 */

@Serializable
data class IapLandingNetworkModel(
  @SerialName("title_formatter")
  val title: FormatterNetworkModel? = null,
  val subtitle: FormatterNetworkModel? = null,
  val buttons: List<ButtonNetworkModel>? = null,
  val product: IapProductNetworkModel,
  @SerialName("open_europe_notice")
  val openEuropeNotice: FormatterNetworkModel? = null,
  @SerialName("reinsurance_footer")
  val reinsuranceFooter: FormatterNetworkModel? = null,
  @SerialName("execute_actions")
  val executeActions: List<ActionNetworkModel>? = null,
)

/*
 * Domain model for an in-app purchase landing screen. It holds optional formatted texts, the
 * titles and interactions of two buttons, a required product and an optional dialog backend
 * action.
 */
package unnamed

import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

data class IapLandingEntity(
  val subtitle: FormatterEntity?,
  val primaryButtonTitle: FormatterEntity?,
  val primaryButtonInteractions: InteractionsEntity.Button?,
  val secondaryButtonTitle: FormatterEntity?,
  val secondaryButtonInteractions: InteractionsEntity.Button?,
  val product: IapProductEntity,
  val openEuropeNotice: FormatterEntity?,
  val reinsuranceFooter: FormatterEntity?,
  val dialogAction: BackendActionEntity?,
)

/*
 * Refresh action invoked like a function; its outcome pairs DefaultErrorEntity with Unit.
 */
package tv.molotov.android.payment.recap.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Outcome

interface RefreshIapLandingUseCase {
  suspend operator fun invoke(): Outcome<DefaultErrorEntity, Unit>
}

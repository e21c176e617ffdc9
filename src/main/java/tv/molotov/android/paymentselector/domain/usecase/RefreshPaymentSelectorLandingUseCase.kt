/*
 * Suspending trigger that reloads landing data; its Result pairs DefaultErrorEntity with Unit.
 */
package tv.molotov.android.paymentselector.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface RefreshPaymentSelectorLandingUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}

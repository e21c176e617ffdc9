/*
 * Invoking it suspends, then yields Unit on success or a default error entity.
 */
package tv.molotov.android.iap.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result as Outcome

/**
 * Refreshes the IAP landing data.
 */
interface RefreshIapLandingUseCase {
    suspend operator fun invoke(): Outcome<DefaultErrorEntity, Unit>
}

/*
 * Refresh entry point called like a function, reporting Unit on success or a default error.
 */
package tv.molotov.android.subscription.offers.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface RefreshBundleOfferPageUseCase {

  suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}

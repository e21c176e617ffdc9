/*
 * Exposes landing entities as a non-null flow, plus a suspending refresh whose outcome pairs
 * DefaultErrorEntity with Unit.
 */
package tv.molotov.android.payment.recap.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.IapLandingEntity
import unnamed.Result as Outcome

interface IapLandingRepository {
  fun getIapLandingFlow(): Flow<IapLandingEntity>
  suspend fun refreshIapLanding(): Outcome<DefaultErrorEntity, Unit>
}

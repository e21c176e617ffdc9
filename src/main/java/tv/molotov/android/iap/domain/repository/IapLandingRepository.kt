/*
 * Exposes landing data as a flow, plus a suspending refresh that returns Unit on success or an
 * error.
 */
package tv.molotov.android.iap.domain.repository

import kotlinx.coroutines.flow.Flow

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.IapLandingEntity
import unnamed.Result as Outcome

interface IapLandingRepository {
    val iapLandingFlow: Flow<IapLandingEntity>
    suspend fun refreshIapLanding(): Outcome<DefaultErrorEntity, Unit>
}

package tv.molotov.android.iap.domain.usecase

import kotlinx.coroutines.flow.Flow

import unnamed.IapLandingEntity

/**
 * [Flow] emitting the IAP landing data.
 */
interface IapLandingFlow : Flow<IapLandingEntity>

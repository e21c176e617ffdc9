/*
 * Flow of landing entities that may emit null, unlike the repository's flow; collect keeps Flow's
 * signature.
 */
package tv.molotov.android.payment.recap.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.IapLandingEntity

interface IapLandingFlow : Flow<IapLandingEntity?> {
  override suspend fun collect(collector: FlowCollector<IapLandingEntity?>)
}

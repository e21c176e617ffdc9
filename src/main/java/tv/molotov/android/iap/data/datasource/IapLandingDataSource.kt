/*
 * Declares a suspending fetch of landing data for a URL, returning either an error or the entity.
 */
package tv.molotov.android.iap.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.IapLandingEntity
import unnamed.Result as Outcome

interface IapLandingDataSource {
    suspend fun fetchIapDataSource(url: String): Outcome<DefaultErrorEntity, IapLandingEntity>
}

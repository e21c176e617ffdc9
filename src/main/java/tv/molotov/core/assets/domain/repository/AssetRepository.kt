/*
 * Contract for fetching assets. One method returns the asset itself, while the other two report
 * only success or an error and deliver the asset through assetFlow.
 */
package tv.molotov.core.assets.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.assets.domain.model.AssetEntity
import tv.molotov.core.assets.domain.model.TypeEntity
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result as Outcome

interface AssetRepository {

    /**
     * Assets loaded by getAssets and getDownloadAssets arrive here rather than in those methods'
     * return values.
     */
    val assetFlow: Flow<AssetEntity>

    suspend fun getAssetAsync(url: String): Outcome<DefaultErrorEntity, AssetEntity>

    suspend fun getAssets(url: String): Outcome<DefaultErrorEntity, Unit>

    suspend fun getDownloadAssets(id: String, type: TypeEntity, resume: Boolean, startOver: Boolean): Outcome<DefaultErrorEntity, Unit>
}

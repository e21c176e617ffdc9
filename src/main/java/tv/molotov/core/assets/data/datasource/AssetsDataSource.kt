/*
 * Internal suspend contract for loading an AssetEntity, either from a URL or by id and type for
 * download. Failures are typed as DefaultErrorEntity.
 */
package tv.molotov.core.assets.data.datasource

import tv.molotov.core.assets.domain.model.AssetEntity
import tv.molotov.core.assets.domain.model.TypeEntity
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result as Outcome

internal interface AssetsDataSource {

    suspend fun getAssets(url: String): Outcome<out DefaultErrorEntity, AssetEntity>
    /**
     * resume and startOver are separate flags, and this interface does not define how they
     * combine.
     */
    suspend fun getDownloadAssets(
        id: String,
        type: TypeEntity,
        resume: Boolean,
        startOver: Boolean
    ): Outcome<out DefaultErrorEntity, AssetEntity>
}

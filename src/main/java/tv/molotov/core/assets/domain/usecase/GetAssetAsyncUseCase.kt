/*
 * Invokable contract that fetches the asset at a URL and returns either the asset or the error.
 */
package tv.molotov.core.assets.domain.usecase

import tv.molotov.core.assets.domain.model.AssetEntity
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result as Outcome

interface GetAssetAsyncUseCase {
    suspend operator fun invoke(url: String): Outcome<DefaultErrorEntity, AssetEntity>
}

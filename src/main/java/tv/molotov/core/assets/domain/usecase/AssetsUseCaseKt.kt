/*
 * Builds each use case as an anonymous object that forwards its invoke arguments to the matching
 * repository method. The repository's result is returned unchanged, with no added mapping or error
 * handling.
 */
@file:JvmName("AssetsUseCaseKt")

package tv.molotov.core.assets.domain.usecase

import tv.molotov.core.assets.domain.model.AssetEntity
import tv.molotov.core.assets.domain.model.TypeEntity
import tv.molotov.core.assets.domain.repository.AssetRepository
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result as Outcome

fun createGetAssetAsyncUseCase(repository: AssetRepository): GetAssetAsyncUseCase {
    return object : GetAssetAsyncUseCase {

        override suspend operator fun invoke(url: String): Outcome<DefaultErrorEntity, AssetEntity> {
            return repository.getAssetAsync(url)
        }
    }
}

/**
 * Its Success carries Unit, so callers receive the fetched asset only through the repository's
 * assetFlow.
 */
fun createGetAssetsUseCase(repository: AssetRepository): GetAssetsUseCase {
    return object : GetAssetsUseCase {

        override suspend operator fun invoke(url: String): Outcome<DefaultErrorEntity, Unit> {
            return repository.getAssets(url)
        }
    }
}

/**
 * resume and startOver are forwarded untouched, and the resulting asset goes to assetFlow rather
 * than into the returned result.
 */
fun createGetDownloadAssetsUseCase(repository: AssetRepository): GetDownloadAssetsUseCase {
    return object : GetDownloadAssetsUseCase {

        override suspend operator fun invoke(id: String, type: TypeEntity, resume: Boolean, startOver: Boolean): Outcome<DefaultErrorEntity, Unit> {
            return repository.getDownloadAssets(id, type, resume, startOver)
        }
    }
}

package tv.molotov.core.assets.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Outcome

/**
 * Success carries Unit; the fetched asset is published on assetFlow.
 */
interface GetAssetsUseCase {
    suspend operator fun invoke(url: String): Outcome<DefaultErrorEntity, Unit>
}

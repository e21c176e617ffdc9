/*
 * Invokable contract whose result reports only success or the error for a URL.
 */
package tv.molotov.core.assets.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result as Outcome

interface GetAssetsUseCase {
    suspend operator fun invoke(url: String): Outcome<DefaultErrorEntity, Unit>
}

/*
 * Invokable contract that requests a download asset by id and type, returning only success or the
 * error.
 */
package tv.molotov.core.assets.domain.usecase

import tv.molotov.core.assets.domain.model.TypeEntity
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result as Outcome

interface GetDownloadAssetsUseCase {
    suspend operator fun invoke(id: String, type: TypeEntity, resume: Boolean, startOver: Boolean): Outcome<DefaultErrorEntity, Unit>
}

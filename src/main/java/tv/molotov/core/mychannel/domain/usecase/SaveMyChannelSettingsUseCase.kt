/*
 * Persists a MyChannelSettingsConfigEntity and reports success as Unit or failure as a
 * DefaultErrorEntity.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.mychannel.domain.model.MyChannelSettingsConfigEntity
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result as Outcome

interface SaveMyChannelSettingsUseCase {
    suspend operator fun invoke(settings: MyChannelSettingsConfigEntity): Outcome<DefaultErrorEntity, Unit>
}

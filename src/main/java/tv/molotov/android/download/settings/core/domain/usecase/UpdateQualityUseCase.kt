/*
 * Callable suspending update of download quality that takes the domain LOW/HIGH enum, not the
 * presentation DownloadQuality, and yields DefaultErrorEntity or Unit.
 */
package tv.molotov.android.download.settings.core.domain.usecase

import tv.molotov.android.download.settings.core.domain.model.DownloadQualityEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Either

interface UpdateQualityUseCase {
    suspend operator fun invoke(model: DownloadQualityEntity): Either<DefaultErrorEntity, Unit>
}

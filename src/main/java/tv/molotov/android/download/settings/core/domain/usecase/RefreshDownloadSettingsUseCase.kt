/*
 * Callable suspending refresh of download settings, yielding either DefaultErrorEntity or Unit.
 */
package tv.molotov.android.download.settings.core.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Either

interface RefreshDownloadSettingsUseCase {
    suspend operator fun invoke(): Either<DefaultErrorEntity, Unit>
}

/*
 * Callable suspending update of the Wi-Fi-only download flag, yielding DefaultErrorEntity or Unit.
 */
package tv.molotov.android.download.settings.core.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Either

interface UpdateIsWifiOnlyUseCase {
    suspend operator fun invoke(model: Boolean): Either<DefaultErrorEntity, Unit>
}

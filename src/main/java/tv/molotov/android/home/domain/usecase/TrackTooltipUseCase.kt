/*
 * Tracks a tooltip inside a coroutine scope the caller provides.
 */
package tv.molotov.android.home.domain.usecase

import kotlinx.coroutines.CoroutineScope
import unnamed.TooltipUiModel

interface TrackTooltipUseCase {
    operator fun invoke(scope: CoroutineScope, tooltip: TooltipUiModel)
}

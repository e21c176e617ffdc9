/*
 * Refreshes the home in the given scope and returns the Job, taking a force flag and a success
 * callback.
 */
package tv.molotov.android.home.domain.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface RefreshHomeUseCase {
    operator fun invoke(
        scope: CoroutineScope,
        force: Boolean,
        onSuccess: () -> Unit
    ): Job
}

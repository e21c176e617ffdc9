/*
 * Runs every Cleaner at the same time in the context from or2.a(), then calls onCleaningDone once.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.molotov.android.clean.OnCleaningDone
import tv.molotov.common.cleaner.Cleaner
import tv.molotov.core.session.data.repo.GlobalCleaner

class GlobalCleanerImpl(
    private val cleaners: List<Cleaner>,
    private val onCleaningDone: OnCleaningDone,
) : GlobalCleaner {
    override suspend fun clean() = coroutineScope {
        withContext(or2.a()) {
            // This scope suspends until every launched clean() finishes, so the callback runs
            // last. If one cleaner fails, the others are cancelled and the callback is skipped.
            coroutineScope {
                cleaners.forEach {
                    launch { it.clean() }
                }
            }
            onCleaningDone()
        }
    }
}

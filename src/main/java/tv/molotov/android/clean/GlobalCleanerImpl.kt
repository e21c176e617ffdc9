/*
 * Runs every injected Cleaner concurrently on the IO dispatcher and calls the completion callback
 * once all of them have finished.
 */
package tv.molotov.android.clean

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.molotov.common.cleaner.Cleaner
import tv.molotov.core.session.data.repo.GlobalCleaner
import kotlinx.coroutines.Dispatchers

class GlobalCleanerImpl(
    private val cleaners: List<Cleaner>,
    private val onCleaningDone: OnCleaningDone,
) : GlobalCleaner {

    override suspend fun clean() {
        coroutineScope {
            withContext(Dispatchers.IO) {
                cleaners.forEach {
                    // These are children of withContext, so it returns only after every clean
                    // finishes. One failure cancels the others and skips onCleaningDone.
                    launch {
                        it.clean()
                    }
                }
            }

            onCleaningDone.invoke()
        }
    }
}

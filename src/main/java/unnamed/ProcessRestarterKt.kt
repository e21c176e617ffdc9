/*
 * Returns an OnCleaningDone callback that, when invoked, restarts the app process with
 * ProcessPhoenix using the captured context.
 */
package unnamed

import android.content.Context
import com.jakewharton.processphoenix.ProcessPhoenix
import tv.molotov.android.clean.OnCleaningDone

fun createRestartCallback(context: Context): OnCleaningDone {
    return object : OnCleaningDone {
        override fun invoke() {
            ProcessPhoenix.triggerRebirth(context)
        }
    }
}

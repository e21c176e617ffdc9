package unnamed

import kotlin.Function0 as ActionCallback
import android.os.AsyncTask

/**
 * Asynchronous task useful for callbacks needing execution on main thread.
 *
 * @param action The action to call asynchronously.
 * @param onPostExecute The action to call on main thread once [action] finished.
 */
internal class AsyncActionTask<T>(private val action: () -> T, private val onPostExecute: (() -> T)?) : AsyncTask<Void, Void, T>() {

    /**
     * Runs on a background thread, and its result is handed to onPostExecute.
     */
    override fun doInBackground(vararg params: Void): T {
        return action.invoke()
    }

    /**
     * Runs on the main thread. A null callback means nothing runs after action.
     */
    override fun onPostExecute(result: T) {
        super.onPostExecute(result)
        onPostExecute?.invoke()
    }
}

/*
 * Writes a message to the Android log under the Zipline tag: warn and error map to their levels,
 * and any other string logs at info.
 */
package unnamed

import android.util.Log

fun logMessage(
    level: String,
    message: String,
    throwable: Throwable?,
): Unit {
    when {
        level == "warn" -> Log.w("Zipline", message, throwable)
        level == "error" -> Log.e("Zipline", message, throwable)
        else -> Log.i("Zipline", message, throwable)
    }
}

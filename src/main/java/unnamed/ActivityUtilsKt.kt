/*
 * Null-tolerant liveness checks for activities and fragments, plus a picture-in-picture check that
 * always returns false below API level N.
 */
@file:JvmName("ActivityUtilsKt")

package unnamed

import android.app.Activity
import android.os.Build
import androidx.fragment.app.Fragment

internal fun Activity.isInPipMode(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode
}

fun Activity?.isAliveActivity() = this != null && !isFinishing && !isDestroyed
fun Fragment?.isAliveFragment() = this != null && isAdded && !isDetached

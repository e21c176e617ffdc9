package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Streams that the player does not play itself: a uri that is no web, file or content address is
 * handed to the app that opens it.
 */
object ExternalIntents {

    private val PLAYABLE_SCHEMES = setOf("http", "https", "file", "content")

    @JvmStatic
    fun handleExternalUri(activity: Activity, uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme in PLAYABLE_SCHEMES) return false
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            true
        } catch (e: ActivityNotFoundException) {
            Logger.error(e)
            false
        }
    }
}

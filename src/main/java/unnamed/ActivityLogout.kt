package unnamed

import android.app.Activity

/**
 * Signs the user out from a screen: a forced logout is the app's (a blocked account, an expired
 * session), not the user's own choice.
 */
fun Activity.logout(forced: Boolean, reason: String?) {
    LoginUtils.logout(this, !forced, reason)
}

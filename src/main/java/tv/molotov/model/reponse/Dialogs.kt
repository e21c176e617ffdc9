/*
 * Decides whether an ephemeral interstitial is due and shows it.
 */
package tv.molotov.model.reponse

import android.app.Activity
import java.util.Date
import tv.molotov.android.App
import tv.molotov.android.notification.NotifDialogs
import tv.molotov.android.notification.NotifParams
import tv.molotov.model.notification.EphemeralInterstitial

/**
 * Converts startAt and endAt from seconds to milliseconds and checks the current time against
 * them; startAt 100 and endAt 200 give the inclusive window 100000..200000 ms, and a missing endAt
 * becomes 0, so the check fails.
 */
fun EphemeralInterstitial?.shouldShow(): Boolean {
    return this != null && isValid()
            && Date().time.let {
                (startAt ?: 0) * 1000 <= it && it <= (endAt ?: 0) * 1000
            }
}

fun EphemeralInterstitial?.show(activity: Activity): Boolean {
    if (this == null || !shouldShow()) {
        return false
    }
    val params = NotifParams.NotifParamsFactory.fromDialog(wsDialog) ?: return false
    NotifDialogs.showInterstitial(activity, params)
    // Cleared only after a successful show.
    App.ephemeralInterstitial = null
    return true
}

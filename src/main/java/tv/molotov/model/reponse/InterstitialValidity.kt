/*
 * Treats an interstitial as valid only when it, its dialog, its start and its end are all
 * non-null; a null receiver gives false.
 */
package tv.molotov.model.reponse

import tv.molotov.model.notification.EphemeralInterstitial

fun EphemeralInterstitial?.isValid(): Boolean {
    return this != null
            && wsDialog != null
            && startAt != null
            && endAt != null
}

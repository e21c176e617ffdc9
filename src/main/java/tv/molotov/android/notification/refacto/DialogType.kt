/*
 * Lists the two dialog kinds, INTERSTITIAL and DIALOG, with no extra data.
 */
package tv.molotov.android.notification.refacto

enum class DialogType {
    INTERSTITIAL, DIALOG
}

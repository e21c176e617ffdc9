/*
 * Declares a callback that receives the download settings option a user picks.
 */
package tv.molotov.android.download

import unnamed.QualityOption as DownloadSettingsOption

interface DownloadSettingsOptionCallback {
    fun onOptionSelected(option: DownloadSettingsOption)
}

/*
 * Callback for a user action on a downloaded episode.
 */
package tv.molotov.android.spreading

import unnamed.DownloadedEpisode

interface DownloadActionListener {
    fun onDownloadAction(downloadedEpisode: DownloadedEpisode)
}

/*
 * Callback that receives the DownloadedEpisode a download action applies to.
 */
package tv.molotov.android.tech.spreading

import unnamed.DownloadedEpisode

interface DownloadActionListener {
    fun onDownloadAction(download: DownloadedEpisode)
}

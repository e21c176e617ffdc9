/*
 * Supplies downloaded-episode LiveData from the database and refreshes their licences. Whichever
 * query method was called last sets the LiveData that refreshLicences reads.
 */
package tv.molotov.android.ui.mobile.download

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import tv.molotov.android.App
import tv.molotov.kernel.utils.runAsync
import unnamed.Connectivity
import unnamed.DownloadedEpisode
import unnamed.LicenceManager

class DownloadedEpisodeListViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Must be assigned by allEpisodes or episodesOfProgram before refreshLicences runs, or the
     * lateinit access throws.
     */
    private lateinit var downloadedEpisodes: LiveData<List<DownloadedEpisode>>

    fun allEpisodes(): LiveData<List<DownloadedEpisode>> {
        downloadedEpisodes = App.db.downloadDao().findAll()
        return downloadedEpisodes
    }

    fun episodesOfProgram(programId: String): LiveData<List<DownloadedEpisode>> {
        downloadedEpisodes = App.db.downloadDao().findByProgramId(programId)
        return downloadedEpisodes
    }

    fun refreshLicences() {
        with(getApplication<Application>()) {
            // When offline, nothing is refreshed.
            if (!Connectivity.isConnected(this)) return
            runAsync {
                // Reads the current value inside the async block. If nothing has been emitted yet,
                // no licence is refreshed.
                downloadedEpisodes.value?.let {
                    it.forEach {
                        LicenceManager.refresh(it.media, App.db, App.downloadManager.licenceProvider)
                    }
                }
            }
        }
    }
}

/*
 * Exposes downloaded episodes from the MolotovDb database as LiveData for observers. The full list
 * is queried once, when the view model is built, and then reused.
 */
package tv.molotov.db.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import tv.molotov.db.MolotovDb
import unnamed.DownloadedEpisode

class DownloadedEpisodeListViewModel(application: Application) : AndroidViewModel(application) {

    private var episodes: LiveData<List<DownloadedEpisode>>

    init {
        episodes = MolotovDb.db(application).downloadedEpisodeModel().findAll()
    }

    fun getEpisodes() = episodes

    /**
     * Unlike episodes, this result is not kept. Each call goes back to the DAO's findByProgramId.
     */
    fun getEpisodesByProgramId(programId: String): LiveData<List<DownloadedEpisode>> {
        return MolotovDb.db(getApplication<Application>()).downloadedEpisodeModel().findByProgramId(programId)
    }
}

/*
 * Lists downloaded episodes by supplying the base list fragment's episode LiveData. When a
 * PROGRAM_ID argument is given, only that program's episodes are shown; otherwise all episode
 * diffusions are. onCreate reads the argument. onCreateView inflates the binding and hands its
 * views, an adapter and the placeholder to the base class. onEpisodesLoaded titles the screen with
 * the program of the first episode. The fragment also serves as a SnackbarHolder backed by two
 * holder views in the layout.
 */
package tv.molotov.android.ui.mobile.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager

import tv.molotov.android.ui.SnackbarHolder
import tv.molotov.app.base.R
import tv.molotov.app.base.databinding.FragmentRecordSectionBinding
import tv.molotov.model.tracking.TrackPage

import unnamed.DownloadListFragment
import unnamed.DownloadedEpisode
import unnamed.DownloadedEpisodesAdapter
import unnamed.PlaceholderConfig
import unnamed.setupToolbar

class DownloadSectionFragment : DownloadListFragment(), SnackbarHolder {

    var programId: String? = null

    lateinit var binding: FragmentRecordSectionBinding

    private val trackPage = TrackPage.unset(javaClass.simpleName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key yields null.
        programId = arguments?.getString("PROGRAM_ID", null)
        // With no program id, the activity is asked to go back, but this method does not return
        // early.
        if (programId == null) {
            requireActivity().onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_record_section
    }

    /**
     * The holders read binding, so they are usable only after onCreateView.
     */
    override val bottomHolder: ViewGroup
        get() = binding.bottomSnackbarHolder
    override val topHolder: ViewGroup
        get() = binding.topSnackbarHolder
    /**
     * The default holder is the same bottom view as bottomHolder.
     */
    override val defaultHolder: ViewGroup
        get() = binding.bottomSnackbarHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRecordSectionBinding.inflate(inflater)
        toolbar = binding.toolbar
        recyclerView = binding.recyclerView
        placeholder = binding.layoutPlaceholder
        selectButton = binding.btnSelectable
        storageView = binding.downloadedGauge
        swipeRefresh = binding.swipeRefresh
        toolbar.title = getString(R.string.record_episodes)
        setupToolbar(activity as AppCompatActivity?, toolbar)
        episodesAdapter = DownloadedEpisodesAdapter(itemListener)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = episodesAdapter
        recyclerView.setHasFixedSize(true)
        placeholder.setup(PlaceholderConfig.forDownloads(requireActivity()))
        // The placeholder is shown from the start, before any episodes arrive.
        placeholder.visibility = View.VISIBLE
        return binding.root
    }

    /**
     * Evaluated on every read: it returns the program's episodes when programId is set, and all
     * episode diffusions otherwise.
     */
    override val episodesLiveData: LiveData<List<DownloadedEpisode>>
        get() = programId?.let { databaseProvider().getDiffusionEpisodes(it) }
                ?: databaseProvider().getAllEpisodesDiffusions()

    override fun onEpisodesLoaded(downloadedEpisodes: List<DownloadedEpisode>) {
        super.onEpisodesLoaded(downloadedEpisodes)
        // first() throws NoSuchElementException on an empty list, so this needs at least one
        // episode.
        setScreenTitle(downloadedEpisodes.first().program.title)
    }

    /**
     * Puts each episode in its own one-element group, so [a, b] becomes [[a], [b]].
     */
    override fun wrapEachEpisode(downloadedEpisodes: List<DownloadedEpisode>): List<List<DownloadedEpisode>> {
        return downloadedEpisodes.map {
            listOf(it)
        }.toList()
    }
}

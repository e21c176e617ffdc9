/*
 * Shows downloaded episodes with a storage gauge, an empty-state placeholder and a selection mode
 * that resumes downloads for chosen groups. Subclasses supply the layout, the LiveData source and
 * the grouping. onCreateView binds the views and builds the adapter, and onViewCreated then sets
 * the title, pull-to-refresh and the observer, so the views exist before any episodes arrive. Each
 * emission either clears the list and shows the placeholder, or hides it, totals storage and
 * replaces the adapter's groups.
 */
package tv.molotov.android.ui.mobile.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import tv.molotov.android.App
import tv.molotov.android.R
import tv.molotov.android.component.PlaceHolderConfig
import tv.molotov.android.component.PlaceholderLayout
import tv.molotov.android.component.mobile.adapter.SelectableListener
import tv.molotov.android.component.mobile.adapter.view.StorageView
import tv.molotov.model.action.Action
import unnamed.DownloadAdapter
import unnamed.DownloadedEpisode
import unnamed.EventTracker

abstract class BaseDownloadFragment : Fragment() {

    protected lateinit var toolbar: Toolbar
    protected lateinit var recyclerView: RecyclerView
    protected lateinit var placeHolder: PlaceholderLayout
    protected lateinit var downloadAdapter: DownloadAdapter
    protected lateinit var btnSelectable: Button
    protected lateinit var storageView: StorageView
    protected lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @LayoutRes
    abstract fun getLayoutResId(): Int
    /**
     * Created lazily on first access and scoped to this fragment, so a subclass can call its query
     * methods from getObservableEpisodes.
     */
    protected val viewModel: DownloadedEpisodeListViewModel by lazy { ViewModelProviders.of(this).get(DownloadedEpisodeListViewModel::class.java) }
    abstract fun getObservableEpisodes(): LiveData<List<DownloadedEpisode>>
    /**
     * Each inner list becomes one adapter item, and selected positions later index into this outer
     * list.
     */
    abstract fun groupEpisodes(episodes: List<DownloadedEpisode>): List<List<DownloadedEpisode>>

    /**
     * Observation is tied to viewLifecycleOwner, so it must start after onCreateView and stops
     * when the view is destroyed. Every emission, including an empty one, reports its count to
     * EventTracker.
     */
    fun observeEpisodes(observableEpisodes: LiveData<List<DownloadedEpisode>>) {
        observableEpisodes.observe(
                viewLifecycleOwner, Observer {
            EventTracker.trackDownloadedEpisodeCount(it.size)
            if (it.isEmpty()) {
                showEmptyState()
            } else {
                showEpisodes(it)
            }
        }
        )
    }

    private fun showEmptyState() {
        storageView.visibility = View.GONE
        downloadAdapter.items.clear()
        downloadAdapter.notifyDataSetChanged()
        placeHolder.visibility = View.VISIBLE
    }

    private fun updateAdapter(episodes: List<DownloadedEpisode>) {
        downloadAdapter.items = groupEpisodes(episodes)
        downloadAdapter.notifyDataSetChanged()
    }

    /**
     * Sums over all episodes. For two episodes with media sizes 100 and 200 and downloaded sizes
     * 50 and 200, the gauge gets count 2, used 250 and total 300.
     */
    private fun updateStorage(episodes: List<DownloadedEpisode>) {
        var total: Long = 0
        var used: Long = 0
        episodes.forEach {
            total += it.media.size
            used += it.status.getDownloadedSize()
        }
        storageView.visibility = View.VISIBLE
        // selectClickListener lets the gauge toggle the adapter's selection mode.
        storageView.update(episodes.size, used, total, selectClickListener)

    }

    /**
     * Open so subclasses can extend the display. The placeholder is hidden before the gauge and
     * the list are filled.
     */
    open fun showEpisodes(downloadedEpisodes: List<DownloadedEpisode>) {
        placeHolder.visibility = View.GONE
        updateStorage(downloadedEpisodes)
        updateAdapter(downloadedEpisodes)
    }

    fun setupRefresh() {
        // The refreshing indicator is set and cleared inside the same callback, around the
        // refreshLicences call.
        swipeRefreshLayout.setOnRefreshListener {
            swipeRefreshLayout.isRefreshing = true
            viewModel.refreshLicences()
            swipeRefreshLayout.isRefreshing = false
        }
    }

    fun updateTitle(title: CharSequence?) {
        // A null, empty or whitespace-only title hides the toolbar entirely.
        if (title.isNullOrBlank()) {
            toolbar.visibility = View.GONE
        } else {
            toolbar.title = title
            toolbar.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutResId(), container, false)
        toolbar = view.findViewById(R.id.toolbar)
        recyclerView = view.findViewById(R.id.recycler_view)
        placeHolder = view.findViewById(R.id.layout_placeholder)
        btnSelectable = view.findViewById(R.id.btn_selectable)
        storageView = view.findViewById(R.id.downloaded_gauge)
        // The adapter reports selection changes through selectableListener, which drives
        // btnSelectable and the gauge mode.
        downloadAdapter = DownloadAdapter(selectableListener)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = downloadAdapter
        recyclerView.setHasFixedSize(true)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh)
        // Without a host activity, the view is returned without configuring the placeholder.
        // Otherwise the placeholder starts visible and shows the no-offline-content state until
        // the first non-empty emission.
        val activity = activity ?: return view
        placeHolder.setup(PlaceHolderConfig.noOfflineContent(activity))
        placeHolder.visibility = View.VISIBLE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing activity gives a null title, which hides the toolbar.
        updateTitle(activity?.title)
        setupRefresh()
        observeEpisodes(getObservableEpisodes())
    }

    private val selectClickListener = View.OnClickListener { v -> downloadAdapter.toggleSelectionMode(v.context) }

    /**
     * itemSelected shows the button with the given title, and switchMode keeps the gauge mode and
     * the button's visibility in step with selection mode.
     */
    protected val selectableListener = object : SelectableListener {
        override fun itemSelected(title: String) {
            btnSelectable.text = title
            btnSelectable.visibility = View.VISIBLE
        }

        override fun switchMode(selectionModeEnabled: Boolean, title: String, selected: Action?) {
            storageView.setMode(downloadAdapter, selected)
            if (!selectionModeEnabled) {
                btnSelectable.visibility = View.GONE
            } else {
                btnSelectable.visibility = View.VISIBLE
                btnSelectable.text = title
                // A click resumes downloads for the episodes of the selected groups, then leaves
                // selection mode and hides the button.
                btnSelectable.setOnClickListener { v ->
                    val selectedItems: MutableList<Int> = downloadAdapter.getSelectedItems()

                    // Collect the media ids of every episode in the selected groups
                    val medias = mutableListOf<String>()
                    // Each selected value is a group position in the adapter's items. For example,
                    // selecting groups 0 and 2 collects every media id of those two groups, in
                    // order.
                    for (parentPosition in selectedItems) {
                        (downloadAdapter.items as List<List<DownloadedEpisode>>).get(parentPosition)
                                .forEach {
                                    medias.add(it.media.id)
                                }
                    }
                    App.downloadManager.resumeDownloads(btnSelectable.context, medias)
                    downloadAdapter.toggleSelectionMode(v.context)
                    btnSelectable.visibility = View.GONE
                }
            }

        }

    }
    companion object
}

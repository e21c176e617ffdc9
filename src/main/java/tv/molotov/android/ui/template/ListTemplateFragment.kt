/*
 * Template for list pages on a grid RecyclerView. onCreateView finds the list, the swipe layout
 * and the snackbar holders. setupConfigs, called from the base onViewCreated, builds the grid
 * layout manager and the subclass adapter, then calls loadFirstPage unless loading is deferred.
 * The loading callbacks choose between the progress view, the empty placeholder and the error
 * placeholder based on the adapter's item count, and stop the swipe spinner. Scrolling cancels the
 * live-refresh loop, and reaching the idle scroll state schedules it again.
 */
package tv.molotov.android.ui.template

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import tv.molotov.android.ui.SnackbarHolder
import unnamed.R
import unnamed.isAliveFragment
import unnamed.setupGridSpans

abstract class ListTemplateFragment<Adapter : RecyclerView.Adapter<*>> : BaseTemplateFragment(), SnackbarHolder {

    override fun getLayoutResId(): Int = R.layout.list_template

    /**
     * Assigned in setupRecyclerView; the loading callbacks read adapter.itemCount, so they need
     * setupConfigs to have run first.
     */
    protected lateinit var adapter: Adapter
    protected lateinit var layoutManager: GridLayoutManager
    protected lateinit var recyclerView: RecyclerView
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var topHolder: ViewGroup? = null
    private var bottomHolder: ViewGroup? = null

    //----------------------------------------------------------------------------------------------
    // Initialization
    //----------------------------------------------------------------------------------------------

    protected open fun getColumnCount(): Int {
        // Read from resources, so it can differ between configurations; onConfigurationChanged
        // reads it again.
        return resources.getInteger(R.integer.column_count)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Spans are recomputed for the new column count, then the list is reattached so it is laid
        // out again.
        layoutManager.setupGridSpans(adapter, getColumnCount())
        resetRecyclerView(recyclerView)
    }

    override fun getTopHolder(): ViewGroup? = topHolder

    override fun getBottomHolder(): ViewGroup? = bottomHolder

    /**
     * Snackbars fall back to the list itself when the layout has no bottomHolder.
     */
    override fun getDefaultHolder(): ViewGroup = getBottomHolder() ?: recyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // The !! requires list_template, or a layout that replaces it, to contain a recyclerView;
        // otherwise onCreateView throws.
        recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)!!
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout)
        topHolder = rootView.findViewById(R.id.topHolder)
        bottomHolder = rootView.findViewById(R.id.bottomHolder)
        return rootView
    }

    override fun setupConfigs() {
        super.setupConfigs()

        // Runs after super, so the toolbar and the empty and error configs exist before the list
        // is built.
        setupRecyclerView(activity)

        // With a deferred load, nothing is requested here; some other caller must call
        // loadFirstPage later.
        if (isDifferLoad) {
            return
        }

        loadFirstPage()
    }

    /** Detaches and re-attaches the adapter and layout manager so the list is laid out again. */
    private fun resetRecyclerView(recyclerView: RecyclerView) {
        recyclerView.apply {
            // Local copies keep the current adapter and layout manager while the properties are
            // set to null and back, which forces a full relayout.
            val adapter = adapter
            val layoutManager = layoutManager
            this.adapter = null
            this.layoutManager = null
            this.adapter = adapter
            this.layoutManager = layoutManager
        }
    }

    protected open fun setupRecyclerView(context: Context?) {
        val columnCount = getColumnCount()

        // The layout manager is attached before the adapter, and setupGridSpans receives the same
        // column count.
        layoutManager = GridLayoutManager(context, columnCount).also { recyclerView.layoutManager = it }
        adapter = createAdapter(context).also { layoutManager.setupGridSpans(it, columnCount) }
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(scrollListener)

        swipeRefreshLayout?.apply {
            setColorSchemeResources(
                R.color.primary_color,
                R.color.secondary_color,
                R.color.third_color,
                R.color.fourth_color
            )
            isEnabled = true

            // A swipe goes through refresh(), which ignores it while a request is pending.
            setOnRefreshListener { refresh() }
        }
    }

    /**
     * Create the adapter.
     */
    protected abstract fun createAdapter(context: Context?): Adapter

    //----------------------------------------------------------------------------------------------
    // Content layout & data
    //----------------------------------------------------------------------------------------------

    /**
     * Reset content util.
     */
    protected abstract fun resetContent()

    override fun onStartLoading() {
        super.onStartLoading()

        // The progress view appears only for an empty list, so refreshing existing content keeps
        // the items visible.
        if (adapter.itemCount == 0) {
            // Display progress
            progressView?.visibility = View.VISIBLE
        }
        placeholderLayout?.visibility = View.GONE
    }

    override fun onStopLoading() {
        super.onStopLoading()
        // super has already updated requestState; when isAliveFragment() is false, the views are
        // left as they are.
        if (!isAliveFragment()) {
            return
        }
        // A load that ends with no items shows the empty config; with items, only the progress
        // view and spinner are hidden.
        if (adapter.itemCount == 0) {
            // Display empty content
            placeholderLayout?.apply {
                // Setup empty layout
                setup(emptyConfig)
                visibility = View.VISIBLE
            }
        }
        progressView?.visibility = View.GONE
        swipeRefreshLayout?.isRefreshing = false
    }

    override fun onRequestFailure() {
        super.onRequestFailure()
        if (!isAliveFragment()) {
            return
        }
        // Content is cleared before the error placeholder is shown, so the error appears over an
        // empty list.
        resetContent()

        progressView?.visibility = View.GONE
        placeholderLayout?.apply {
            // Setup error layout
            setup(errorConfig)
            visibility = View.VISIBLE
        }
        swipeRefreshLayout?.isRefreshing = false
    }

    //----------------------------------------------------------------------------------------------
    // Events handler
    //----------------------------------------------------------------------------------------------

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // The idle state restarts the loop with its 1000 ms first delay; any other state
            // (dragging or settling) removes pending ticks.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scheduleRefresh()
            } else {
                cancelRefresh()
            }
        }
    }
}

/*
 * Shows a catalog page whose response carries filter groups. The primary group fills a list in a
 * sheet that can be revealed and sets the toolbar title. The secondary group becomes ViewPager
 * tabs, each backed by its own TemplateCatalogFragment. onCreateView wires the views, the pager
 * adapter, the filter menu toggle and the tab listeners. The base class fetches data through
 * createCall, and onPageResponse rebuilds the filters and tabs. The filter adapter is handed the
 * callback, so responses it receives go through onPageResponse with FIRST_LOAD.
 */
package tv.molotov.android.ui.mobile.catalog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import retrofit2.Call
import retrofit2.Callback
import tv.molotov.android.App
import tv.molotov.android.ui.template.BaseCatalogFragment
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.model.business.build
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.network.api.ApiCalls
import unnamed.ActionPageStateFactory
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.BundleUtils
import unnamed.FilterItemAdapter
import unnamed.R
import unnamed.ResourceIds
import unnamed.SheetRevealAnimator
import unnamed.TemplatePagerAdapter
import unnamed.isAliveFragment

class FilteredCatalogFragment: BaseCatalogFragment() {

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var rvFilter: RecyclerView
    private lateinit var filterAdapter: FilterItemAdapter
    private lateinit var filterGroup: View
    /**
     * On success the callback feeds the body to this fragment's onPageResponse and then stops
     * loading, and on any error it reports a request failure. It is created with the fragment and
     * passed to FilterItemAdapter in onCreateView.
     */
    private val callback: Callback<SectionMapResponse> = object : ApiCallback<SectionMapResponse>(activity, cacheKey()) {
        override fun onSuccessful(body: SectionMapResponse?) {
            super.onSuccessful(body)
            body?.let { this@FilteredCatalogFragment.onPageResponse(it, RequestReason.FIRST_LOAD) }
            onStopLoading()
        }

        // A response is ignored when the base check says so or when isAliveFragment() returns
        // false.
        override fun skipResponse(): Boolean = super.skipResponse() || !this@FilteredCatalogFragment.isAliveFragment()

        override fun onAnyError(apiError: ApiError) {
            super.onAnyError(apiError)
            onRequestFailure()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_filtered_catalog
    }

    /**
     * This layout has no motion layout and no call-to-action view, so both are fixed to null.
     */
    override val motionLayout: MotionLayout? = null

    override val ctaView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Without an attached activity, the inflated view is returned at once and none of the
        // lateinit fields below are assigned.
        val activity = activity ?: return rootView

        tabLayout = rootView!!.findViewById(ResourceIds.tab_layout)!!
        viewPager = rootView.findViewById(ResourceIds.view_pager)!!
        // The pager adapter is created here, before any response arrives, because onPageResponse
        // clears it and refills it.
        pagerAdapter = TemplatePagerAdapter(childFragmentManager)

        rvFilter = rootView.findViewById(ResourceIds.rv_filter)!!
        toolbar?.inflateMenu(R.menu.menu_filter)
        filterAdapter = FilterItemAdapter(cacheKey(), callback)
        filterGroup = rootView.findViewById(ResourceIds.filter_group)!!

        val filterItem: View? = toolbar?.findViewById(ResourceIds.action_filter)
        // The animator reveals and hides filterGroup together with the filter list. filterItem,
        // the toolbar's filter action view, is passed to toggle and collapse and may be null.
        val filterAnimator = SheetRevealAnimator(activity, filterGroup, rvFilter)

        // Only the filter action is consumed (returns true). Other menu items return false and
        // fall through.
        toolbar?.setOnMenuItemClickListener { item ->
            if (item?.itemId == ResourceIds.action_filter) {
                filterAnimator.toggle(filterItem)
                true
            } else {
                false
            }
        }

        rvFilter.layoutManager = LinearLayoutManager(activity)
        rvFilter.adapter = filterAdapter

        // Selecting a tab refreshes that tab's page and collapses the filter sheet, and
        // reselecting a tab refreshes the current page.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                dispatchTabSelected(tab)
                filterAnimator.collapse(filterItem)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val position = it.position
                    (pagerAdapter.getItem(position) as TemplateCatalogFragment).refresh()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                dispatchTabSelected(tab)
            }

        })

        return rootView
    }

    /**
     * Holds one TemplateCatalogFragment per secondary filter item, and the casts in the tab
     * handlers rely on that.
     */
    private lateinit var pagerAdapter: TemplatePagerAdapter

    private fun showPrimaryFilters(response: SectionMapResponse) {
        // first throws NoSuchElementException when filters is non-null but no group has the
        // display type primary.
        response.filters?.let { groups ->
            val primaryGroup = groups.first { it.displayType == "primary" }

            filterAdapter.setItems(primaryGroup.items)
            // The title comes from the first primary item styled selected and is passed through
            // build(). When no item is selected, build() receives null.
            toolbar?.title = primaryGroup.items.firstOrNull { it.styles?.contains("selected") == true }?.title.build()
            filterAdapter.notifyDataSetChanged()
        }
    }

    private fun populateSecondaryTabs(response: SectionMapResponse) {
        // When no group has display type "secondary", no tabs are populated.
        response.filters?.let { groups ->
            val secondaryTabs = groups.firstOrNull { it.displayType == "secondary" }
            secondaryTabs?.let { secondaryGroup ->
                var selectedIndex = 0

                // Each item becomes its own TemplateCatalogFragment, whose arguments carry the
                // item's page state and hide its toolbar. If several items are styled selected,
                // the last one wins. For example, items A, B(selected), C give selectedIndex 1,
                // and with none selected page 0 is shown.
                secondaryGroup.items.forEachIndexed { i, navItem ->
                    val fragment: TemplateCatalogFragment = TemplateCatalogFragment()
                    val bundle: Bundle = fragment.arguments ?: Bundle()
                    val pageState = ActionPageStateFactory.fromFilterItem(navItem)
                    BundleUtils.putPageState(bundle, App.getAppCache(), pageState)
                    bundle.putBoolean("show_toolbar", false)
                    fragment.arguments = bundle
                    pagerAdapter.addPage(fragment, navItem)

                    if (navItem.styles?.contains("selected") == true) {
                        selectedIndex = i
                    }
                }

                // The adapter is attached before setupWithViewPager so that the tabs are built
                // from its pages. currentItem is set after notifyDataSetChanged so that the index
                // refers to registered pages.
                viewPager.adapter = pagerAdapter
                tabLayout.setupWithViewPager(viewPager)
                pagerAdapter.notifyDataSetChanged()
                viewPager.currentItem = selectedIndex
                viewPager.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Refreshes the page at the tab's position, and a null tab is ignored.
     */
    private fun dispatchTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            val position = it.position
            (pagerAdapter.getItem(position) as TemplateCatalogFragment).refresh()
        }
    }

    override fun onPageResponse(response: SectionMapResponse, reason: RequestReason) {
        super.onPageResponse(response, reason)

        // Responses with null or empty filters get only the base handling. Otherwise the old pages
        // and tabs are cleared first so repeated responses don't stack. The plain list and
        // swipe-refresh are then hidden in favour of the filter group, and the primary filters and
        // secondary tabs are rebuilt.
        if (!response.filters.isNullOrEmpty()) {
            pagerAdapter.clear()
            pagerAdapter.notifyDataSetChanged()
            tabLayout.removeAllTabs()

            filterGroup.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE
            swipeRefreshLayout.visibility = View.GONE
            showPrimaryFilters(response)
            populateSecondaryTabs(response)
        }
    }

    /**
     * When pageArgs is null, a null url is passed to the API call.
     */
    override fun createCall(context: Context): Call<SectionMapResponse> {
        val pageState = pageArgs
        return ApiCalls.getCatalogSections2(pageState?.url)
    }

    companion object {
        /**
         * The same constant key is given to both the callback and the filter adapter.
         */
        private const val CACHE_KEY = "javaClass"

        fun cacheKey(): String = CACHE_KEY
    }
}

/*
 * Shows catalog sections as swipeable tabs, using a ViewPager with TabLayout headers that are
 * filled from a network response. onCreateView and onViewCreated must run first: they set up the
 * views, create the pager adapter, attach any stored close listener and read the page state from
 * the arguments. sendRequest or sendRequestForPrograms then fetch a SectionMapResponse and convert
 * it to tabs. createTabs rebuilds the adapter from those tabs and picks the starting tab.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import tv.molotov.android.App
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.container.TabSectionListResponse
import tv.molotov.model.transformToTabsResponse
import tv.molotov.network.api.ApiCalls

open class SectionTabsFragment : Fragment() {

    private lateinit var pagerAdapter: TabPagerAdapter
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager

    private var closeButton: View? = null
    /**
     * Kept so a listener set before the view exists, as newInstance does, is still attached to
     * closeButton in onViewCreated.
     */
    private var closeListener: View.OnClickListener? = null
    /**
     * Passed to every tab page; null when the fragment has no arguments.
     */
    private var pageDescriptor: ActionPageState? = null

    /**
     * Column count handed to each tab page; subclasses may override the default of 2.
     */
    open val columnCount: Int
        get() = PANEL_COLUMN_COUNT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(activity).inflate(R.layout.section_tabs, container, false)
        viewPager = view.findViewById<ViewPager>(ResourceIds.sectionViewPager)!!
        tabLayout = view.findViewById<TabLayout>(ResourceIds.sectionTabLayout)!!
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here, so a response handled by createTabs before onViewCreated would hit an
        // uninitialized lateinit property.
        pagerAdapter = TabPagerAdapter(childFragmentManager)

        closeButton = view.findViewById(ResourceIds.sectionCloseButton)
        closeListener?.let { listener ->
            closeButton?.setOnClickListener(listener)
        }
        pageDescriptor = arguments?.let {
            BundleUtils.getPageState(it, App.getAppCache())
        }
    }

    /**
     * onSuccess runs only for a non-null response, after the tabs are built; nothing is sent when
     * isAliveFragment() is false.
     */
    fun sendRequest(channelId: String?, onSuccess: () -> Unit = {}) {
        if (!isAliveFragment()) return

        val call = ApiCalls.getProgramsForPlayerRemote2(channelId)
        call.enqueue(object : ApiCallback<SectionMapResponse>(activity, TAG) {
            override fun onSuccessful(catalogResponse: SectionMapResponse?) {
                super.onSuccessful(catalogResponse)
                catalogResponse?.let {
                    createTabs(it.transformToTabsResponse())
                    onSuccess()
                }
            }
        })
    }

    fun sendRequestForPrograms(url: String?, onSuccess: () -> Unit = {}) {
        if (!isAliveFragment()) return
        // A null url sends no request and never calls onSuccess.
        url?.let {
            val call = ApiCalls.getProgramsByUrl2(url)
            call.enqueue(object : ApiCallback<SectionMapResponse>(activity, TAG) {
                override fun onSuccessful(catalogResponse: SectionMapResponse?) {
                    super.onSuccessful(catalogResponse)
                    catalogResponse?.let {
                        createTabs(it.transformToTabsResponse())
                        onSuccess()
                    }
                }
            })
        }
    }

    private fun createTabs(catalogResponse: TabSectionListResponse?) {
        // A null response or tab list leaves the current tabs as they are.
        val tabSections = catalogResponse?.tabs ?: return
        // Index of the first tab holding a section styled as "selected", or -1
        val position = tabSections.indexOfFirst {
            it.sections?.any { section -> section.styles?.contains("selected") == true } == true
        }
        // Cleared first so that a repeated request replaces the tabs instead of appending to them.
        pagerAdapter.clear()
        tabSections.forEach {
            pagerAdapter.addTab(it, columnCount, pageDescriptor)
        }
        viewPager.adapter = pagerAdapter
        // With exactly one tab the header strip is hidden.
        if (tabSections.size == 1) {
            tabLayout.visibility = View.GONE
        } else {
            tabLayout.visibility = View.VISIBLE
        }
        tabLayout.setupWithViewPager(viewPager)
        if (position < pagerAdapter.count) {
            viewPager.currentItem = position
        }
        pagerAdapter.notifyDataSetChanged()
    }

    fun setOnCloseListener(onCloseListener: View.OnClickListener) {
        closeListener = onCloseListener
        closeButton?.setOnClickListener(onCloseListener)
    }

    companion object {
        private val TAG = SectionTabsFragment::class.java.simpleName
        private const val PANEL_COLUMN_COUNT = 2

        /**
         * The default page state goes into the arguments for onViewCreated to read; differ_load is
         * not read by this class.
         */
        fun newInstance(onClickListener: View.OnClickListener): SectionTabsFragment {
            val fragment = SectionTabsFragment()
            val bundle = Bundle()
            BundleUtils.putPageState(bundle, App.getAppCache(), ActionUtils.defaultPageState())
            bundle.putBoolean("differ_load", true)
            fragment.arguments = bundle
            fragment.setOnCloseListener(onClickListener)
            return fragment
        }
    }
}

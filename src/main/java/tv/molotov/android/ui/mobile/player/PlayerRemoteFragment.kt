/*
 * Shows a player remote panel as tabs of sections inside a ViewPager. newInstance puts a page
 * descriptor into the arguments and attaches a close listener. onViewCreated creates the pager
 * adapter and reads that descriptor back. sendRequest fetches a section map, converts it to tabs
 * and hands it to createTabs, which refills the adapter and chooses the starting tab. sendRequest
 * must not run before onViewCreated, because the adapter is a lateinit created there.
 */
package tv.molotov.android.ui.mobile.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import tv.molotov.android.App
import tv.molotov.android.tech.external.retrofit.SafeResponseCallback
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.container.TabSectionListResponse
import tv.molotov.model.transformToTabsResponse
import unnamed.ApiRequests
import unnamed.FragmentUtils
import unnamed.Ids
import unnamed.Layouts
import unnamed.PageDescriptor
import unnamed.PageDescriptorArgs
import unnamed.PageDescriptors
import unnamed.TabSectionPagerAdapter

/**
 * Fragment handling the display of a list of sections
 */
open class PlayerRemoteFragment : Fragment() {

    companion object {
        private val TAG: String = PlayerRemoteFragment::class.java.simpleName

        private const val PANEL_COLUMN_COUNT = 2

        /**
         * The close listener is kept on the instance, not in the arguments Bundle.
         */
        fun newInstance(onClickListener: View.OnClickListener): PlayerRemoteFragment {
            val args = Bundle()
            PageDescriptorArgs.putPageDescriptor(args, App.appCache, PageDescriptors.Companion.playerRemote())
            args.putBoolean("differ_load", true)
            val fragment = PlayerRemoteFragment()
            fragment.arguments = args
            fragment.setOnCloseListener(onClickListener)
            return fragment
        }
    }

    private lateinit var viewPager: ViewPager
    private lateinit var pagerAdapter: TabSectionPagerAdapter
    private lateinit var tabLayout: TabLayout

    private var pageDescriptor: PageDescriptor? = null
    private var closeListener: View.OnClickListener? = null
    private var closeButton: View? = null

    private fun createTabs(response: TabSectionListResponse) {
        val tabs = response.tabs ?: return

        // Find and set the default focused tab
        val focusIndex = tabs.indexOfFirst {
            // This picks the first tab with a section whose styles include "selected". For tabs
            // [A, B] where only B has one, focusIndex is 1. When no tab matches, it is -1.
            it.sections?.any { section -> section.styles?.contains("selected") == true } == true
        }

        // The adapter is cleared first, so each response replaces the tabs rather than adding to
        // them.
        pagerAdapter.clearTabs()
        tabs.forEach {
            // Every tab gets the same column count and page descriptor, and the descriptor may be
            // null.
            pagerAdapter.addTab(it, getColumnCount(), pageDescriptor)
        }

        viewPager.adapter = pagerAdapter
        // With a single tab the tab strip is hidden.
        if (tabs.size == 1) {
            tabLayout.visibility = View.GONE
        } else {
            tabLayout.visibility = View.VISIBLE
        }

        tabLayout.setupWithViewPager(viewPager)

        if (focusIndex < pagerAdapter.count) {
            viewPager.currentItem = focusIndex
        }

        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * Open, so subclasses can change the column count passed to each tab.
     */
    open fun getColumnCount() = PANEL_COLUMN_COUNT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(activity).inflate(Layouts.fragment_player_remote, container, false)

        viewPager = view.findViewById(Ids.view_pager)
        tabLayout = view.findViewById(Ids.tab_layout)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerAdapter = TabSectionPagerAdapter(childFragmentManager)

        closeButton = view.findViewById(Ids.close_button)
        // This handles a listener set before the view existed; setOnCloseListener covers one set
        // afterwards.
        if (closeListener != null && closeButton != null) {
            closeButton?.setOnClickListener(closeListener)
        }

        // The descriptor is null when the fragment has no arguments.
        pageDescriptor = arguments?.let { PageDescriptorArgs.getPageDescriptor(it, App.appCache) }
    }

    fun sendRequest(url: String?, onSuccess: () -> Unit = {}) {
        if (!FragmentUtils.isActive(this)) return
        var request = ApiRequests.getSectionMap(url)

        request.enqueue(object : SafeResponseCallback<SectionMapResponse>(activity, TAG) {
            override fun onSuccessful(response: SectionMapResponse?) {
                super.onSuccessful(response)
                // With a null response, no tabs are built and onSuccess is not called.
                response?.let {
                    createTabs(it.transformToTabsResponse())
                    // onSuccess runs only after the tabs have been built.
                    onSuccess()
                }
            }
        })
    }

    fun setOnCloseListener(onCloseListener: View.OnClickListener) {
        this.closeListener = onCloseListener
        // Before onViewCreated, closeButton is null, so the listener is only stored.
        closeButton?.setOnClickListener(onCloseListener)
    }
}

/*
 * A SectionListFragment that shows sections already passed in its arguments instead of fetching
 * them. Its "tab" argument holds a serialized TabSectionList that is deserialized lazily on first
 * use, and "column_count" gives the grid width. createCall returns null, so loadData displays only
 * the parsed list. The motion layout, CTA view, resource and scroll-restore hooks do nothing.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import retrofit2.Call
import tv.molotov.android.ui.template.SectionListFragment
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.container.TabSectionList
import kotlin.lazy

class TabSectionFragment : SectionListFragment() {

    /**
     * Parsed once per instance; "tab" stays in the arguments, so an instance recreated from the
     * saved state parses it again.
     */
    private val tabSectionList by lazy { loadTabSectionList() }

    /**
     * Stays 0 until parseArguments runs, and a missing "column_count" key also reads as 0.
     */
    private var columnCount = 0

    companion object {
        /**
         * Returns null when "tab" is absent or blank; otherwise ActionSerializer turns the string
         * into a TabSectionList.
         */
        private fun TabSectionFragment.loadTabSectionList(): TabSectionList? {
            val string = arguments?.getString("tab")
            return if (string?.isNotBlank() == true) ActionSerializer.deserialize(string, TabSectionList::class.java) else null
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_tab_section

    /**
     * Returns false when there are no arguments, whatever the superclass reported; otherwise it
     * passes the superclass result on.
     */
    override fun parseArguments(args: Bundle?): Boolean {
        val parseArguments = super.parseArguments(args)
        arguments?.let {
            columnCount = it.getInt("column_count")
        } ?: return false
        return parseArguments
    }
    override fun createCall(context: Context): Call<SectionMapResponse>? {
        return null
    }

    override fun getMotionLayout(): MotionLayout? {
        return null
    }

    override fun getCtaView(): View? {
        return null
    }

    override fun getColumnCount(): Int {
        return columnCount
    }

    /**
     * Falls back to an empty title when "tab" was absent, blank or parsed to null.
     */
    override fun getTitle(): String {
        return tabSectionList?.title ?: ""
    }

    override fun applyResources(resources: Resources) {

    }

    /**
     * A null list, null sections or empty sections only end the loading state, and nothing is
     * shown.
     */
    override fun loadData(reason: RequestReason) {
        val tabSectionList = tabSectionList
        if (tabSectionList?.sections.isNullOrEmpty()) {
            onStopLoading()
            return
        }
        tabSectionList?.let { displayTabSectionList(it, reason) }
    }

    private fun displayTabSectionList(tabSectionList: TabSectionList, reason: RequestReason) {
        trackPage.update(tabSectionList.page)
        adapter.attachPage(trackPage)

        // A refresh still updates the tracked page but skips page tracking, so only the other
        // request reasons call trackPage.
        if (reason != RequestReason.REFRESH) {
            TrackPageTracker.trackPage(trackPage)
        }

        tabSectionList.sections?.let { showSections(it) }
        onStopLoading()
    }

    override fun restoreScroll() {

    }
}

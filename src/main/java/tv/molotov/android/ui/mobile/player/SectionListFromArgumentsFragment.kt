package tv.molotov.android.ui.mobile.player

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import retrofit2.Call
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.android.ui.template.SectionListFragment
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.container.TabSectionList
import unnamed.ActionSerializer
import unnamed.R
import unnamed.TrackPageTracker

/**
 * Display Tab Section list from arguments injected in the fragment.
 */
class SectionListFromArgumentsFragment : SectionListFragment() {

    private var columnCount: Int = 0

    /**
     * The tab JSON is read once per instance; it stays in the arguments, so an instance recreated
     * from the saved state reads it again.
     */
    private val tabLazy = lazy {
        val tabJson = arguments?.getString("tab")
        // A missing or blank value gives a null tab, and loadData then only stops loading.
        if (tabJson.isNullOrBlank()) {
            null
        }
        else {
            ActionSerializer.fromJson(tabJson, TabSectionList::class.java)
        }
    }

    private val tab by tabLazy

    override fun getLayoutResId(): Int = R.layout.fragment_section_list_from_arguments

    override fun parseArguments(args: Bundle?): Boolean {
        val res = super.parseArguments(args)
        // getInt gives 0 for a missing key, so false is returned only when there are no arguments.
        columnCount = arguments?.getInt("column_count") ?: return false
        return res
    }

    override fun getTitle(): String {
        return tab?.title.orEmpty()
    }

    override fun applyResources(res: Resources) {
        // Do nothing
    }

    override fun getColumnCount(): Int {
        return columnCount
    }

    override fun restoreScroll() {
        // Do nothing
    }

    override fun getCtaView(): View? {
        return null
    }

    override fun getMotionLayout(): MotionLayout? {
        return null
    }

    override fun loadData(reason: RequestReason) {
        with(tab){
            // A null tab, or null or empty sections, ends loading without tracking or binding
            // anything.
            if (this == null || sections?.isEmpty() != false) {
                onStopLoading()
                return
            }

            trackPage.update(page)
            adapter.attachPage(trackPage)

            // A refresh updates the tracked page without sending another page event.
            if (reason != RequestReason.REFRESH) {
                TrackPageTracker.trackPage(trackPage)
            }

            sections?.let { this@SectionListFromArgumentsFragment.showSections(it) }
            onStopLoading()
        }
    }

    /**
     * No network call is made, because the sections come from the arguments in loadData.
     */
    override fun createCall(context: Context): Call<SectionMapResponse>? {
        // Do nothing
        return null
    }
}

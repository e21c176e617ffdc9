/*
 * Feeds a FragmentStatePagerAdapter with one TabSectionFragment per added tab, kept in insertion
 * order. addTab packs the serialized tab, the column count and the optional page state into the
 * fragment's arguments. getItem and getPageTitle read from that same list by position.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import tv.molotov.android.App
import tv.molotov.model.container.TabSectionList

class TabPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    private val pages = ArrayList<TabSectionFragment>()

    fun addTab(tab: TabSectionList, columnCount: Int, pageDescriptor: ActionPageState?) {
        val bundle = Bundle()
        bundle.putString("tab", ActionSerializer.serialize(tab))
        bundle.putInt("column_count", columnCount)
        if (pageDescriptor != null) {
            // Page state is stored through BundleUtils using the app cache; the step is skipped
            // when no descriptor is given.
            BundleUtils.putPageState(bundle, App.getAppCache(), pageDescriptor)
        }

        val fragment = TabSectionFragment().apply {
            arguments = bundle
        }

        pages.add(fragment)
    }

    /**
     * Neither clear nor addTab notifies the pager that the list changed.
     */
    fun clear() {
        pages.clear()
    }

    override fun getCount() = pages.size

    override fun getItem(position: Int): Fragment {
        return pages[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pages[position].getTitle()
    }
}

/*
 * Serves a pager with pages built beforehand: each TemplateCatalogFragment is stored with a
 * FilterItem whose built title becomes the page title. The two lists grow together in addPage, so
 * a position indexes both alike. clear empties them and notifies the pager, but addPage does not
 * notify, so callers adding pages must trigger notifyDataSetChanged themselves.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import tv.molotov.android.ui.mobile.catalog.TemplateCatalogFragment
import tv.molotov.model.business.build
import tv.molotov.model.container.FilterItem

 class TemplatePagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    private val fragments = ArrayList<TemplateCatalogFragment>()
    private val filterItems = ArrayList<FilterItem>()

    fun addPage(fragment: TemplateCatalogFragment, item: FilterItem) {
        fragments.add(fragment)
        filterItems.add(item)
    }

    fun clear() {
        fragments.clear()
        filterItems.clear()
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return filterItems[position].title.build()
    }
}

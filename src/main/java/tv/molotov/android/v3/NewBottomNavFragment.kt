/*
 * Bottom navigation with three tabs (bookmarks, tv, search), reporting the NewWhatsNewFragment
 * class name as its fragment tag.
 */
package tv.molotov.android.v3

import tv.molotov.android.mobile.ui.home.BottomNavFragment
import unnamed.ResourceIds

class NewBottomNavFragment : BottomNavFragment() {

    override fun addTabs() {
        tabs.addTab("bookmarks", ResourceIds.drawable.ic_tab_bookmarks, ResourceIds.string.menu_bookmarks)
        // The tv tab has an icon but no label string.
        tabs.addTab("tv", ResourceIds.drawable.ic_tab_tv)
        tabs.addTab("search", ResourceIds.drawable.ic_tab_search, ResourceIds.string.menu_search)
    }

    override fun getFragmentTag() = NewWhatsNewFragment::class.java.name
}

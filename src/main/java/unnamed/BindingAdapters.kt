/*
 * Data binding adapters that wire a TabLayout and a ViewPager2 from layout attributes. One
 * forwards tab selections to a lambda, one links the tabs to the pager's pages and takes their
 * titles from the pager's adapter, and two set the current page and whether the user may swipe.
 */
package unnamed

import androidx.databinding.BindingAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object BindingAdapters {

    @JvmStatic
    @BindingAdapter("app:onTabSelected")
    fun setOnTabSelected(
        tabLayout: TabLayout,
        listener: ((TabLayout.Tab) -> Unit)?
    ) =
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Only a selection forwards the tab, and a null listener makes it do nothing; an unselection
            // and a reselection ignore their tabs.
            override fun onTabSelected(tab: TabLayout.Tab) {
                listener?.invoke(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

    /**
     * attach makes the mediator create one tab per adapter page and call setTabTitle for each one;
     * without attach the TabLayout gets no tabs.
     */
    @JvmStatic
    @BindingAdapter("app:setMyProgramsTabs")
    fun setUpTabsWithPager(tabLayout: TabLayout, pager2: ViewPager2) {
        TabLayoutMediator(tabLayout, pager2) { tab, position ->
            setTabTitle(pager2, tabLayout, tab, position)
        }.attach()
    }

    private fun setTabTitle(
        pager: ViewPager2,
        tabLayout: TabLayout,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // A null adapter, or one that is not a TabTitleAdapter, yields null, so the tab is left
        // without text.
        val tabTitle = (pager.adapter as? TabTitleAdapter)?.let {
            val context = tabLayout.context
            it.getTitle(context, position)
        }

        tab.text = tabTitle
    }

    @JvmStatic
    @BindingAdapter("app:setPosition")
    fun setCurrentPosition(viewPager: ViewPager2, position: Int) {
        // Skipping a position equal to the current item avoids a redundant jump, and false
        // switches pages without a smooth scroll.
        if (viewPager.currentItem != position) {
            viewPager.setCurrentItem(position, false)
        }
    }

    @JvmStatic
    @BindingAdapter("app:swipeEnabled")
    fun setSwipeEnabled(viewPager: ViewPager2, shouldEnableSwipe: Boolean) {
        viewPager.isUserInputEnabled = shouldEnableSwipe
    }
}

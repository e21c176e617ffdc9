/*
 * Shared base for home catalog fragments that links the list's scroll position to a MotionLayout
 * header and builds the toolbar menu. Scroll and transition listeners are attached in
 * onViewCreated and detached in onDestroyView. Both listeners write isCollapsed, which decides
 * whether scrolling away from the top starts a transition to the start state.
 */
package tv.molotov.android.ui.mobile.home

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.App
import tv.molotov.android.ui.template.item.NavItem
import tv.molotov.model.reponse.CatalogResponse
import unnamed.LayoutIds
import unnamed.MenuResIds
import unnamed.ResourceIds

abstract class BaseHomeFragment
    : TrackedCatalogFragment()
{
    // Lazy so the very object added in onViewCreated is the one removed in onDestroyView; a fresh
    // instance would not be found by removeOnScrollListener.
    private val scrollListener by lazy { createScrollListener() }
    var isCollapsed = false

    override fun getLayoutResId() = LayoutIds.fragment_catalog_home

    override fun applyResources(res: Resources) {
        setupToolbar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 33 triggers a refresh; other results are left to the parent.
        if (requestCode == 33) {
            refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView.removeOnScrollListener(scrollListener)

        motionLayout?.setTransitionListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.addOnScrollListener(scrollListener)
        motionLayout?.setTransitionListener(transitionListener)
    }

    override fun setupToolbar() {
        // Without an attached activity, neither the toolbar nor the profile icon is set up.
        val activity = activity ?: return

        toolbar?.let {
            // Clearing first keeps repeated calls, such as those from applyResources, from
            // stacking duplicate menu items.
            it.menu.clear()
            it.inflateMenu(MenuResIds.main_home_feed)

            updateMenu(it)

            it.setOnMenuItemClickListener { menuItem -> handleMenuItem(activity, menuItem) }
        }

        setProfileIcon()
    }

    override fun updateSubtitle(anchor: NavItem) {
    }

    override fun updateToolbarTitle(catalog: CatalogResponse) {
    }

    private fun handleMenuItem(activity: FragmentActivity, item: MenuItem): Boolean {
        return when (item.itemId) {
            ResourceIds.menu_crash_view -> {
                App.crashReporter.showCrashView(activity)
                true
            }
            else -> false
        }
    }

    /**
     * Scrolling management for Home pages.
     */
    private fun createScrollListener(): RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
                // A layout manager that is not linear casts to null, which never equals 0, so the
                // list counts as scrolled away. When item 0 is fully visible, transitionToEnd runs
                // on every scroll event. When item 3 is first, transitionToStart runs once and is
                // not repeated until isCollapsed is cleared.
                if (linearLayoutManager?.findFirstCompletelyVisibleItemPosition() == 0) {
                    isCollapsed = false
                    motionLayout?.transitionToEnd()
                } else {
                    if (!isCollapsed) {
                        isCollapsed = true
                        motionLayout?.transitionToStart()
                    }
                }
            }
         }

    private val transitionListener = object : TransitionAdapter() {
        // Clearing the flag here lets the next scroll away from the top start another transition.
        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            isCollapsed = false
        }
    }
}

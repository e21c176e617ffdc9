/*
 * Implements a home tab whose header collapses and expands through a MotionLayout as its list
 * scrolls, and whose toolbar carries the home menu. A scroll listener and a transition listener
 * both write the shared headerCollapsed flag. The scroll listener drives the transitions, and the
 * transition listener clears the flag when a transition ends. Both listeners are attached in
 * onViewCreated and detached in onDestroyView, so they live only as long as the view.
 */
package tv.molotov.android.ui.mobile.home

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.App
import tv.molotov.android.ui.template.item.NavItem
import tv.molotov.model.reponse.CatalogResponse
import unnamed.Ids
import unnamed.Layouts
import unnamed.Menus

/**
 * Expose core function of a Home Tab.
 */
abstract class HomeFragment : BaseHomeFragment() {

    /**
     * Set to true only by the scroll listener. It is cleared on reaching the top of the list and
     * on every completed transition.
     */
    var headerCollapsed: Boolean = false
    /**
     * Lazy, so the same instance that onViewCreated adds is the one onDestroyView removes.
     */
    private val scrollListener: RecyclerView.OnScrollListener by lazy {
        HomeScrollListener(this)
    }

    private val transitionListener = object : TransitionAdapter() {
        // Any completed transition clears the flag, so the next scroll away from the top calls
        // transitionToStart again.
        override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
            headerCollapsed = false
        }
    }

    private class HomeScrollListener(private val fragment: HomeFragment) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Without a LinearLayoutManager the position is -1, so only the collapse branch can
            // run.
            val firstCompletelyVisibleItem = (recyclerView.layoutManager as? LinearLayoutManager)
                ?.findFirstCompletelyVisibleItemPosition() ?: -1

            // dy is ignored, and only the position counts. Item 0 fully visible expands the
            // header; any other position collapses it, but only once while the flag stays set.
            when {
                firstCompletelyVisibleItem == 0 -> {
                    fragment.headerCollapsed = false
                    fragment.motionLayout?.transitionToEnd()
                }
                !fragment.headerCollapsed -> {
                    fragment.headerCollapsed = true
                    fragment.motionLayout?.transitionToStart()
                }
            }
        }
    }

    override fun getLayoutResId(): Int = Layouts.fragment_home

    override fun onNavItemSelected(anchor: NavItem) {
        // Do nothing
    }

    override fun onCatalogLoaded(catalogResponse: CatalogResponse) {
        // Do nothing
    }

    override fun applyResources(res: Resources) {
        setupToolbar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // refreshIfIdle runs only for result code 33, whatever the resultCode.
            33 == requestCode -> {
                refreshIfIdle()
            }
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
        // Skipped while the fragment is detached from an activity.
        val activity = activity ?: return
        val toolbar: Toolbar? = getToolbar()
        toolbar?.run {
            // Clearing first stops repeated calls, for example from applyResources, from stacking
            // duplicate menu items.
            menu.clear()
            inflateMenu(Menus.menu_home)
            bindToolbarMenu(this)
            setOnMenuItemClickListener { item -> onToolbarItemSelected(activity, item) }
        }
        updateToolbar()
    }

    private fun onToolbarItemSelected(activity: FragmentActivity, item: MenuItem): Boolean {
        when (item.itemId) {
            Ids.menu_home_action -> {
                App.getNavigator().openHomeMenuAction(activity)
                return true
            }
        }
        // False tells the toolbar that other ids were not consumed here.
        return false
    }

}

package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesFlow
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.designSystem.poster.PosterUiModel

/**
 * The my programs pages, opened from the phone home's third tab, signed in with the stand-in's
 * account: each page's rows show the account's favourites or recordings, and a favourite removed
 * with the action its tile carries is gone when the page is shown again.
 */
class MyProgramsPagesTest : StandInScreens(tv = false) {
    @Test
    fun theFavouritesPageShowsTheAccountsFavouritesAndARemovedOneIsGoneFromTheNextLoad() {
        val home = openMyPrograms()
        assertEquals(listOf("501", "503"), shownPosters(page<MyProgramsFavoritesFragment>(home)))

        // The tile's remove action, as the page's remove dialog resolves it, then the page shown again.
        var favourites: FavoritesEntity? = null
        GlobalContext.get().get<FavoritesFlow>().asLiveData().observeForever { favourites = it }
        settle(500)
        val gone = favourites!!.sections.flatMap { it.items }.filterIsInstance<ItemEntity.Program>().single { it.id == "503" }
        MainScope().launch { GlobalContext.get().get<SimpleActionResolver>().resolveAction(gone.interactionsEntity!!.onRemoveFavorite!!, {}) {} }
        settle(2_000)
        assertTrue(standIn.requests().toString(), "DELETE /v3/me/favorites/programs/503 -> 200" in standIn.requests())
        tab(home, NavIds.home)
        tab(home, NavIds.thirdTab)
        assertEquals(listOf("501"), shownPosters(page<MyProgramsFavoritesFragment>(home)))
    }

    @Test
    fun theRecordingsPageShowsTheAccountsRecordings() {
        val home = openMyPrograms()
        home.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.select()
        settle(3_000)
        assertTrue(standIn.requests().toString(), "GET /v4/me/bookmarks/sections -> 200" in standIn.requests())
        assertEquals(listOf("502", "504"), shownPosters(page<RecordsFragment>(home)))
    }

    /** Signs in, opens the phone home and taps its bottom bar's third tab ("My programs"). */
    private fun openMyPrograms(): MainActivity {
        val home = openHomeSignedIn()
        tab(home, NavIds.thirdTab)
        return home
    }

    private fun tab(home: MainActivity, id: Int) {
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.findViewById<View>(id)!!.performClick()
        settle(3_000)
    }

    private inline fun <reified T : Fragment> page(home: MainActivity): T =
        fragments(home.supportFragmentManager).filterIsInstance<T>().single { it.isResumed }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The ids of the posters that the page's rows show, in order (each row's carousel, laid out). */
    private fun shownPosters(page: Fragment): List<String> {
        val rows = all(page.requireView()).filterIsInstance<RecyclerView>().first { it.adapter is ContentListAdapter }
        return (0 until rows.adapter!!.itemCount).flatMap { position ->
            rows.scrollToPosition(position)
            settle(300)
            // Rows without a carousel (the recordings' storage gauge) show no posters.
            val carousel = rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)
                ?: return@flatMap emptyList()
            assertTrue(carousel.childCount > 0)
            (carousel.adapter as ListAdapter<*, *>).currentList.mapNotNull { (it as? PosterUiModel)?.id }
        }
    }
}

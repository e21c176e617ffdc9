/*
 * Opens the signed-in phone home, scrolls its section list to the third row and taps that row's
 * viewMoreText link. It then finds the GridFragment that the dialogs navigation host has made
 * primary. The test checks that the grid's adapter holds posters 601 to 604, that at least one
 * tile is laid out, and that standIn logged the tonight section request.
 */
package tv.molotov.android.grid.presentation

import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.molotov.StandInScreens
import tv.molotov.designSystem.poster.PosterUiModel
import unnamed.R

/** The phone home's "Tonight" row, its "see all" tapped: the section's grid page, loaded through the stand-in. */
class GridFragmentTest : StandInScreens(tv = false) {
    @Test
    fun aSectionsSeeAllOpensItsGrid() {
        val home = openHomeSignedIn()
        val list = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
        // Scrolling and settling must come first, because findViewHolderForAdapterPosition returns
        // null for a row with no bound holder, and the !! would then throw.
        list.scrollToPosition(2)
        settle(300)
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.viewMoreText)!!.performClick()
        settle(3_000)

        // The grid is opened in the dialogs host, not the main one, and the cast fails if any
        // other destination is primary.
        val grid = home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.primaryNavigationFragment as GridFragment
        val items = grid.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(listOf("601", "602", "603", "604"), (items.adapter as ListAdapter<*, *>).currentList.map { (it as PosterUiModel).id })
        assertEquals(true, items.childCount > 0)
        assertEquals(true, "GET /v3/sections/tonight -> 200" in standIn.requests())
    }
}

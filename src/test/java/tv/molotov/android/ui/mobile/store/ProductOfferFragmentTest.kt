package tv.molotov.android.ui.mobile.store

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import unnamed.R

/** The phone store: its bottom-bar tab shows the options, and an option opens its offer. */
class ProductOfferFragmentTest : StandInScreens(tv = false) {
    @Test
    fun theStoreTabsOptionOpensItsOffer() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        // The store tab is looked up inside the bottom navigation view and clicked as a tap would.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.findViewById<View>(R.id.nav_store)!!.performClick()
        settle(3_000)

        // The store lists the one bundle the account lacks, with its first price.
        assertTrue(standIn.requests().toString(), "GET /v2/me/options -> 200" in standIn.requests())
        assertEquals("Add to your channels", home.findViewById<TextView>(R.id.store_title)!!.text.toString())
        assertEquals("Family pack", home.findViewById<TextView>(R.id.store_details_title)!!.text.toString())
        // ViewPager2 holds its pages in an inner RecyclerView, its child 0, so the first option is
        // reached through the view holder at position 0.
        val pages = home.findViewById<ViewPager2>(R.id.store_pager)!!.getChildAt(0) as RecyclerView
        val option = pages.findViewHolderForAdapterPosition(0)!!.itemView as TextView
        assertEquals("4.99 € a month", option.text.toString())

        option.performClick()
        settle(3_000)
        assertTrue(standIn.requests().toString(), "GET /v2/me/options/11 -> 200" in standIn.requests())
        // The offer opens as a fragment in the dialogs nav host; the last child fragment there is
        // the one most recently added.
        val page: Fragment = home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.fragments.last()
        assertEquals(ProductOfferFragment::class.java.name, page.javaClass.name)
        val view = page.requireView()
        assertEquals("Subscribe to Family pack", view.findViewById<TextView>(R.id.title)!!.text.toString())
        val bullets = view.findViewById<LinearLayout>(R.id.bullet_list)!!
        // Each bullet row carries its own title view, read in row order: monthly, then yearly.
        assertEquals(listOf("Monthly: 4.99 € a month", "Yearly: 49.99 € a year"),
            (0 until bullets.childCount).map { bullets.getChildAt(it).findViewById<TextView>(R.id.title)!!.text.toString() })
        assertEquals("Cancel at any time", view.findViewById<TextView>(R.id.product_footer)!!.text.toString())
    }
}

package tv.molotov.android.ui.mobile.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.molotov.StandInScreens
import tv.molotov.android.App
import tv.molotov.android.main.MainActivity
import tv.molotov.android.settings.presentation.SettingsFragment
import tv.molotov.android.ui.common.onboarding.MolotovLinkProviderActivity
import tv.molotov.android.ui.common.onboarding.login.LandingActivity
import tv.molotov.android.ui.mobile.device.DevicesActivity
import unnamed.ProfileAdapter
import unnamed.R
import unnamed.UserCache

/** The phone settings, opened from the signed-in home through the app's navigator (openSettings). */
class ProfileFragmentTest : StandInScreens(tv = false) {
    private lateinit var home: MainActivity

    @Test
    fun theHomesSettingsRouteShowsTheSettingsListAndItsAccountEntryOpensTheAccountPage() {
        val list = openSettings()

        val page = home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.fragments.last()
        assertEquals(SettingsFragment::class.java, page.javaClass)
        // The account's name, then the free account's upgrade entry, as the first rows shown.
        assertEquals(listOf("Alex", "Upgrade to Premium", "My options"), titles(list).take(3))
        val entries = (list.adapter as ProfileAdapter).items.mapNotNull { it.title }
        assertTrue(entries.toString(), entries.containsAll(listOf("Payment", "My devices", "Connect a TV", "Video settings", "Log out", "Version")))
        assertEquals(MolotovLinkProviderActivity::class.java.name, click(list, "Connect a TV")!!.component!!.className)
        assertEquals(DevicesActivity::class.java.name, click(list, "My devices")!!.component!!.className)
    }

    @Test
    fun logOutClearsTheStoredUserAndOpensTheLanding() {
        val list = openSettings()
        assertNotNull(UserCache.getUser())

        val landing = click(list, "Log out")

        assertEquals(LandingActivity::class.java.name, landing!!.component!!.className)
        assertNull(UserCache.getUser())
    }

    /** Only a VIP's version entry opens something: the free account's shows no arrow and opens nothing. */
    @Test
    fun theVersionEntryOfAFreeAccountOpensNothing() {
        val list = openSettings()

        assertNull(click(list, "Version"))
        val row = list.findViewHolderForAdapterPosition((list.adapter as ProfileAdapter).items.indexOfFirst { it.title == "Version" })!!.itemView
        assertEquals(View.GONE, row.findViewById<View>(R.id.icon)!!.visibility)
        assertTrue(row.findViewById<TextView>(R.id.subtitle)!!.text.startsWith("v"))
    }

    private fun openSettings(): RecyclerView {
        home = signInAndOpenHome()
        App.getCrashReporter().openSettings(home)
        assertNull(settle(2_000))
        return home.findViewById(R.id.Z6)!!
    }

    private fun titles(list: RecyclerView) = (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? ViewGroup)?.findViewById<TextView>(R.id.title)?.text?.toString() }

    /** Clicks the row with that title (scrolled to) and returns the screen it opens, if any. */
    private fun click(list: RecyclerView, title: String): android.content.Intent? {
        val adapter = list.adapter as ProfileAdapter
        val position = adapter.items.indexOfFirst { it.title == title }
        list.scrollToPosition(position)
        settle(200)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return settle(3_000)
    }

    /** Signs in through the landing's form (the legacy API client reads the user it stores) and opens the home. */
    private fun signInAndOpenHome(): MainActivity {
        return open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }
    }
}

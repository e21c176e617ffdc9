package tv.molotov.android.ui.mobile.settings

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
import tv.molotov.android.splash.SplashActivity
import tv.molotov.android.ui.common.onboarding.MolotovLinkProviderActivity
import tv.molotov.android.ui.common.onboarding.login.LandingActivity
import tv.molotov.android.ui.mobile.device.DevicesActivity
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
        val titles = titles(list)
        assertTrue(titles.toString(), titles.containsAll(listOf("My options", "Payment", "My devices", "Connect a TV", "Video settings")))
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

    private fun openSettings(): RecyclerView {
        open(SplashActivity::class.java)
        settle(3_000)
        signInByUseCase()
        home = open(MainActivity::class.java)
        settle(3_000)
        App.getCrashReporter().openSettings(home)
        assertNull(settle(2_000))
        return home.findViewById(R.id.Z6)!!
    }

    private fun titles(list: RecyclerView) = (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? ViewGroup)?.findViewById<TextView>(R.id.title)?.text?.toString() }

    /** Clicks the row with that title (scrolled to) and returns the screen it opens, if any. */
    private fun click(list: RecyclerView, title: String): android.content.Intent? {
        val adapter = list.adapter as unnamed.ProfileAdapter
        val position = adapter.items.indexOfFirst { it.title == title }
        list.scrollToPosition(position)
        settle(200)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return settle(3_000)
    }
}

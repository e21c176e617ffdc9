package tv.molotov.android.ui.mobile.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.molotov.StandInScreens
import tv.molotov.android.App
import tv.molotov.android.debug.DevSettingsActivity
import tv.molotov.android.main.MainActivity
import tv.molotov.android.settings.presentation.SettingsFragment
import tv.molotov.android.store.presentation.StoreFragment
import tv.molotov.android.tech.navigation.WebViewLauncherActivity
import tv.molotov.android.ui.ParentalControlActivity
import tv.molotov.android.ui.common.onboarding.MolotovLinkProviderActivity
import tv.molotov.android.ui.common.onboarding.login.LandingActivity
import tv.molotov.android.ui.mobile.device.DevicesActivity
import tv.molotov.android.ui.mobile.login.PasswordCreationActivity
import tv.molotov.android.ui.mobile.product.CardProductFragment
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
        // An account with a password has no security row.
        assertFalse(entries.contains("Create a password"))
        // Only a VIP's version entry opens something: the free account's shows no arrow and opens nothing.
        assertNull(click(list, "Version"))
        val row = list.findViewHolderForAdapterPosition((list.adapter as ProfileAdapter).items.indexOfFirst { it.title == "Version" })!!.itemView
        assertEquals(View.GONE, row.findViewById<View>(R.id.icon)!!.visibility)
        assertTrue(row.findViewById<TextView>(R.id.subtitle)!!.text.startsWith("v"))
        assertEquals(MolotovLinkProviderActivity::class.java.name, click(list, "Connect a TV")!!.component!!.className)
        assertEquals(DevicesActivity::class.java.name, click(list, "My devices")!!.component!!.className)
        assertEquals(ParentalControlActivity::class.java.name, click(list, "Parental control")!!.component!!.className)
    }

    @Test
    fun logOutClearsTheStoredUserAndOpensTheLanding() {
        val list = openSettings()
        assertNotNull(UserCache.getUser())

        val landing = click(list, "Log out")

        assertEquals(LandingActivity::class.java.name, landing!!.component!!.className)
        assertNull(UserCache.getUser())
    }

    /** A VIP account's version entry opens the developer settings, which name the app's environment. */
    @Test
    fun theVersionEntryOfAVipAccountOpensTheDeveloperSettings() {
        standIn.accountType("vip")
        try {
            val dev = click(openSettings(), "Version")!!

            assertEquals(DevSettingsActivity::class.java.name, dev.component!!.className)
            val screen = open(DevSettingsActivity::class.java, dev)
            settle(500)
            assertEquals("Environment: stand-in", screen.findViewById<TextView>(R.id.current_environment)!!.text.toString())
        } finally {
            standIn.accountType("free")
        }
    }

    /** Scrolling the list binds rows again to other entries: none keeps the subtitle or the upgrade entry's title colour of an earlier entry. */
    @Test
    fun scrolledRowsKeepNoSubtitleOrTitleColourOfAnEarlierEntry() {
        val list = openSettings()
        val items = (list.adapter as ProfileAdapter).items
        val upgrade = home.getColor(R.color.profile_upgrade)

        repeat(40) {
            list.scrollBy(0, 60)
            for (row in (0 until list.childCount).map { list.getChildAt(it) }) {
                val item = items.getOrNull(list.getChildAdapterPosition(row))?.takeIf { it.type == 0 } ?: continue
                val subtitle = row.findViewById<TextView>(R.id.subtitle)!!
                if (item.subtitle == null && item.subtitleFormatter == null) {
                    assertFalse("${item.title}: ${subtitle.text}", subtitle.isShown && subtitle.text.isNotEmpty())
                }
                if ((item.titleColor ?: 0) == 0) {
                    assertTrue("${item.title}", row.findViewById<TextView>(R.id.title)!!.currentTextColor != upgrade)
                }
            }
        }
    }

    /** A free account's upgrade entry opens the store over the home, with the bundle it lacks. */
    @Test
    fun upgradeToPremiumOpensTheStore() {
        val list = openSettings()

        click(list, "Upgrade to Premium")

        assertEquals(StoreFragment::class.java, page().javaClass)
        assertEquals("Add to your channels", page().requireView().findViewById<TextView>(R.id.store_title)!!.text.toString())
    }

    @Test
    fun myOptionsShowsTheAccountsOptionsPage() {
        val list = openSettings()

        click(list, "My options")

        assertEquals(CardProductFragment::class.java, page().javaClass)
        assertTrue(standIn.requests().toString(), "GET /v2/me/options -> 200" in standIn.requests())
        assertTrue(all(page().requireView()).any { (it as? TextView)?.text?.toString() == "Family pack" })
    }

    /** The payment entry opens the account's payment web page on the environment's web address. */
    @Test
    fun paymentOpensTheAccountsPaymentWebPage() {
        val payment = click(openSettings(), "Payment")!!

        assertEquals(WebViewLauncherActivity::class.java.name, payment.component!!.className)
        assertEquals("https://www.streaming.example/account/payment", payment.getStringExtra("url"))
    }

    /** "Contact us" opens the help page: the web page on the support site. */
    @Test
    fun contactUsOpensTheHelpWebPage() {
        val help = click(openSettings(), "Contact us")!!

        assertEquals(WebViewLauncherActivity::class.java.name, help.component!!.className)
        assertEquals("https://support.tvapp.example/", help.getStringExtra("url"))
    }

    /** A video switch turned on stays on when the video settings open again. */
    @Test
    fun videoSettingsKeepASwitchTurnedOn() {
        val intent = click(openSettings(), "Video settings")!!
        val first = open(VideoSettingsActivity::class.java, intent)
        first.findViewById<SwitchCompat>(R.id.first_video_switch)!!.isChecked = true

        val again = open(VideoSettingsActivity::class.java, intent)

        assertTrue(again.findViewById<SwitchCompat>(R.id.first_video_switch)!!.isChecked)
        assertFalse(again.findViewById<SwitchCompat>(R.id.second_video_switch)!!.isChecked)
    }

    /** An account without a password gets the security row: its tap opens the password creation, whose button asks for the mail; the row goes. */
    @Test
    fun anAccountWithoutPasswordCreatesOneFromTheSecurityRow() {
        standIn.passwordless(true)
        try {
            val list = openSettings()
            val creation = click(list, "Create a password")!!

            assertEquals(PasswordCreationActivity::class.java.name, creation.component!!.className)
            assertFalse((list.adapter as ProfileAdapter).items.any { it.title == "Create a password" })
            val screen = open(PasswordCreationActivity::class.java, creation)
            screen.findViewById<View>(R.id.btn_forgot_retrieve)!!.performClick()
            settle(2_000)
            assertTrue(standIn.requests().toString(), "POST /v2/auth/reset-password -> 200" in standIn.requests())
            assertEquals(screen.getString(R.string.password_creation_sent), ShadowToast.getTextOfLatestToast())
        } finally {
            standIn.passwordless(false)
        }
    }

    /** On a tablet, the top menu's settings icon opens the settings; Privacy settings shows the consent preferences, and disagreeing to all there records the choice and hides them. */
    @Test
    @Config(qualifiers = "sw600dp")
    fun privacySettingsOnATabletShowsTheConsentPreferencesAndRecordsTheChoice() {
        home = signInAndOpenHome()
        home.findViewById<View>(tv.molotov.android.R.id.imageMenu)!!.performClick()
        assertNull(settle(2_000))

        assertNull(click(home.findViewById(R.id.Z6)!!, "Privacy settings"))

        val logged = disagreeInConsentDialog()
        assertTrue(logged.toString(), logged.containsAll(listOf("preferences shown", "user status set", "preferences hidden")))
    }

    private fun page() = home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.fragments.last()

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

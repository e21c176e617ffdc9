package tv.molotov.android.ui.tv.settings

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragment
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceGroupAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.debug.DevSettingsActivity
import tv.molotov.android.main.MainActivity
import tv.molotov.android.tech.navigation.WebViewLauncherActivity
import tv.molotov.android.ui.tv.FragmentHolderActivity
import tv.molotov.android.ui.tv.landing.LandingActivity
import tv.molotov.android.ui.tv.product.CardProductFragment
import tv.molotov.payment.presentation.PaymentWebViewActivity
import unnamed.UserCache

/** The TV settings, as the home's top menu's settings icon opens them. */
@Config(qualifiers = "television")
@Suppress("DEPRECATION")
class SettingsActivityTest : StandInScreens(tv = true) {
    @Test
    fun theHomesSettingsRouteShowsTheAccountSettingsEntries() {
        val settings = openSettings(open(MainActivity::class.java))

        // shown() prunes every subtree whose root is not shown, so entries that are hidden but
        // inflated do not count.
        val texts = shown(settings.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Privacy settings", "Settings", "Video settings")))
    }

    @Test
    fun logOutClearsTheStoredUserAndOpensTheLanding() {
        // Signed in first, so that there is a stored user for log out to clear.
        val settings = openSettings(open(MainActivity::class.java, signInByForm()!!))
        assertNotNull(UserCache.getUser())

        val landing = click(settings, "Log out")

        assertEquals(LandingActivity::class.java.name, landing!!.component!!.className)
        // Log out both cleared the cached user and started the landing.
        assertNull(UserCache.getUser())
    }

    @Test
    fun theVideoSettingsEntryShowsTheVideoSwitches() {
        val settings = openSettings(open(MainActivity::class.java))

        // Null: this entry starts no activity; it swaps the preference screen inside the settings
        // frame, which screen() then picks up as the last child fragment.
        assertNull(click(settings, "Video settings"))

        val titles = titles(screen(settings))
        assertTrue(titles.toString(), titles.containsAll(listOf("Video option 1", "Video option 2")))
    }

    @Test
    fun aLegalLinkOpensItsPageInTheAppsWebView() {
        val settings = openSettings(open(MainActivity::class.java, signInByForm()!!))

        // The legal link starts the launcher, and the launcher in turn starts the web view screen.
        val launcher = click(settings, "Cookies")!!
        assertEquals(WebViewLauncherActivity::class.java.name, launcher.component!!.className)
        open(WebViewLauncherActivity::class.java, launcher)
        // settle here returns the intent the launcher itself started.
        val page = open(PaymentWebViewActivity::class.java, settle()!!)
        settle(1_000)

        val loaded = shadowOf(all(page.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith(standIn.baseUrl() + "legal/cookies?"))
    }

    /** Privacy settings shows the consent preferences; disagreeing to all there records the choice and hides them. */
    @Test
    fun privacySettingsShowsTheConsentPreferencesAndRecordsTheChoice() {
        val settings = openSettings(open(MainActivity::class.java, signInByForm()!!))

        // Null again: privacy settings stays within the settings screen.
        assertNull(click(settings, "Privacy settings"))

        val logged = disagreeInConsentDialog()
        // containsAll ignores order and any other logged events; all three must be present.
        assertTrue(logged.toString(), logged.containsAll(listOf("preferences shown", "user status set", "preferences hidden")))
    }

    /** A premium account's Options entry opens its options page; its Version entry (VIP only) opens nothing. */
    @Test
    fun aPremiumAccountsOptionsEntryOpensTheOptionsPage() {
        // Set before the sign-in, so the signed-in account is a premium one.
        standIn.accountType("premium")
        try {
            val settings = openSettings(open(MainActivity::class.java, signInByForm()!!))
            // For a premium account, Version starts nothing.
            assertNull(click(settings, "Version"))

            val options = click(settings, "Options")!!

            assertEquals(FragmentHolderActivity::class.java.name, options.component!!.className)
            // The holder activity is told by this extra which fragment to show.
            assertEquals(CardProductFragment::class.java.name, options.getStringExtra("fragment_name"))
            val page = open(FragmentHolderActivity::class.java, options)
            settle(2_000)
            assertTrue(standIn.requests().toString(), "GET /v2/me/options -> 200" in standIn.requests())
            assertTrue(all(page.window.decorView).any { (it as? TextView)?.text?.toString() == "Family pack" })
        } finally {
            standIn.accountType("free")
        }
    }

    /** A VIP account's Version entry opens the developer settings. */
    @Test
    fun aVipAccountsVersionEntryOpensTheDeveloperSettings() {
        // Set before the sign-in, as in the premium test.
        standIn.accountType("vip")
        try {
            val settings = openSettings(open(MainActivity::class.java, signInByForm()!!))

            assertEquals(DevSettingsActivity::class.java.name, click(settings, "Version")!!.component!!.className)
        } finally {
            standIn.accountType("free")
        }
    }

    /**
     * Settles 2 s first, because the menu icon is only bound once the home has loaded its menu.
     */
    private fun openSettings(home: MainActivity): SettingsActivity {
        // The home's top menu (bound once the home has loaded its menu), its settings icon.
        settle(2_000)
        home.findViewById<View>(tv.molotov.android.R.id.imageMenu)!!.performClick()

        // The icon's click must start the settings activity; any other intent fails the assertion.
        val intent = settle()!!
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        return open(SettingsActivity::class.java, intent).also { settle(2_000) }
    }

    /** The preference screen the settings frame shows. */
    private fun screen(settings: SettingsActivity): PreferenceFragment =
        settings.fragmentManager.fragments.filterIsInstance<SettingsFragment>().single().childFragmentManager.fragments.last() as PreferenceFragment

    /**
     * Titles of every preference, nested ones included, in the order prefs gives.
     */
    private fun titles(screen: PreferenceFragment): List<String> = prefs(screen.preferenceScreen).map { it.title.toString() }

    /**
     * Depth-first: each preference comes before the contents of its group, so titles inside
     * categories are found too.
     */
    private fun prefs(group: PreferenceGroup): List<Preference> =
        (0 until group.preferenceCount).flatMap { group.getPreference(it).let { p -> listOf(p) + if (p is PreferenceGroup) prefs(p) else emptyList() } }

    /** Clicks the shown row of the entry with that title (scrolled to) and returns the screen it opens, if any. */
    private fun click(settings: SettingsActivity, title: String): Intent? {
        val screen = screen(settings)
        val list: RecyclerView = screen.listView
        // first throws when no preference has the title; the adapter maps that preference to its
        // row.
        val position = (list.adapter as PreferenceGroupAdapter).getPreferenceAdapterPosition(prefs(screen.preferenceScreen).first { it.title == title })
        // findViewHolderForAdapterPosition is null for rows not laid out, so the row is scrolled
        // into view and settled first.
        list.scrollToPosition(position)
        settle(200)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Up to 3 s for a started screen; null when the click stays inside the settings screen.
        return settle(3_000)
    }

    /**
     * Stops at the first view that is not shown, so its children are never visited.
     */
    private fun shown(view: View): List<View> = if (!view.isShown) emptyList() else
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) } else emptyList()
}

package tv.molotov.android.ui.common.splash

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.molotov.StandInScreens
import tv.molotov.android.App
import tv.molotov.android.ui.FragmentHolderActivity
import tv.molotov.standin.InterstitialAnswers
import unnamed.R

/**
 * The configuration's pre-launch interstitial (phone): in its window, the start of a signed-in app
 * shows it, alone in its task, in place of the home.
 */
class InterstitialTest : StandInScreens(tv = false) {
    @After
    fun noInterstitial() {
        InterstitialAnswers.window(null, null)
        App.ephemeralInterstitial = null
    }

    /** The interstitial shows its logo and its buttons; "Discover" opens its link and closes the interstitial. */
    @Test
    fun theStartShowsTheInterstitialWhoseButtonOpensItsLink() {
        val now = System.currentTimeMillis() / 1000
        InterstitialAnswers.window(now - 60, now + 3_600)
        signInByForm()

        val shown = restart()!!
        assertEquals(FragmentHolderActivity::class.java.name, shown.component?.className)
        assertNotNull(app.packageManager.resolveActivity(shown, 0)) // the manifest names it
        assertTrue(shown.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val interstitial = open(FragmentHolderActivity::class.java, shown)
        settle(1_000)
        assertTrue(standIn.requests().toString(), "GET /static/interstitial.png -> 200" in standIn.requests()) // its logo
        val row = interstitial.findViewById<ViewGroup>(R.id.ll_buttons)!!
        val buttons = (0 until row.childCount).map { row.getChildAt(it) }
        assertEquals(listOf("Discover", "Not now"), buttons.map { it.findViewById<TextView>(R.id.tv_title)!!.text.toString() })

        buttons[0].performClick()
        val link = settle(2_000)!!
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(Uri.parse(InterstitialAnswers.link(standIn.baseUrl())), link.data)
        assertTrue(interstitial.isFinishing)
    }

    /** "Not now" closes the interstitial and keeps the session. */
    @Test
    fun notNowClosesTheInterstitialSignedIn() {
        val now = System.currentTimeMillis() / 1000
        InterstitialAnswers.window(now - 60, now + 3_600)
        signInByForm()
        val interstitial = open(FragmentHolderActivity::class.java, restart()!!)
        settle(1_000)

        interstitial.findViewById<ViewGroup>(R.id.ll_buttons)!!.getChildAt(1).performClick()
        assertTrue(interstitial.isFinishing)
        // Still signed in: the next start, in the window, shows the interstitial again (signed out, it opened the landing).
        assertEquals(FragmentHolderActivity::class.java.name, restart()?.component?.className)
        assertTrue(standIn.requests().toString(), standIn.requests().none { it.startsWith("POST /v3/auth/logout") })
    }

    /** Outside its window (ended, or not begun), the start opens the home. */
    @Test
    fun outsideItsWindowTheStartOpensTheHome() {
        val now = System.currentTimeMillis() / 1000
        signInByForm()
        InterstitialAnswers.window(now - 7_200, now - 60)
        assertEquals(HOME, restart()?.component?.className)
        InterstitialAnswers.window(now + 3_600, now + 7_200)
        assertEquals(HOME, restart()?.component?.className)
    }
}

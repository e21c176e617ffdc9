package tv.molotov.android.ui.common.splash

import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.App
import tv.molotov.android.ui.tv.FragmentHolderActivity
import tv.molotov.standin.InterstitialAnswers
import unnamed.R
import unnamed.UserCache

/** The configuration's pre-launch interstitial on the TV face, which hosts it in its own holder over the splash. */
@Config(qualifiers = "television")
class InterstitialTvTest : StandInScreens(tv = true) {
    @After
    fun noInterstitial() {
        InterstitialAnswers.window(null, null)
        App.ephemeralInterstitial = null
    }

    /**
     * In its window, the start shows the interstitial, and nothing opens over it (the app start's ad,
     * which fails to load, went on to the home again at its timeout); "Not now" closes it and keeps the
     * session.
     */
    @Test
    fun notNowClosesTheInterstitialSignedIn() {
        val now = System.currentTimeMillis() / 1000
        InterstitialAnswers.window(now - 60, now + 3_600)
        signInByForm()
        val interstitial = open(FragmentHolderActivity::class.java, restart()!!)
        assertNull(settle(3_000)?.component?.className)

        interstitial.findViewById<ViewGroup>(R.id.ll_buttons)!!.getChildAt(1).performClick()
        assertTrue(interstitial.isFinishing)
        // Still signed in: the next start, in the window, shows the interstitial again (signed out, it opened the landing).
        assertEquals(FragmentHolderActivity::class.java.name, restart()?.component?.className)
        assertNotNull(UserCache.getUser())
        assertTrue(standIn.requests().toString(), standIn.requests().none { it.startsWith("POST /v3/auth/logout") })
    }
}

package tv.molotov.android.ui.common.splash

import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.App
import tv.molotov.android.splash.SplashActivity
import tv.molotov.android.ui.tv.FragmentHolderActivity
import tv.molotov.android.ui.tv.landing.LandingActivity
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
     * which fails to load, went on to the home again at its timeout); its button without action leaves
     * it as the back key does: signed out, the app starts again on the landing.
     */
    @Test
    fun theInterstitialStaysUntilItsButtonWithoutActionSignsOut() {
        val now = System.currentTimeMillis() / 1000
        InterstitialAnswers.window(now - 60, now + 3_600)
        signInByForm()
        val interstitial = open(FragmentHolderActivity::class.java, restart()!!)
        assertNull(settle(3_000)?.component?.className)

        interstitial.findViewById<ViewGroup>(R.id.ll_buttons)!!.getChildAt(1).performClick()
        // The splash again, and the process restart that the log-out's cleaning asks for.
        assertEquals(SplashActivity::class.java.name, generateSequence { settle(3_000) }.toList().first().component?.className)
        assertNull(UserCache.getUser())
        assertEquals(standIn.requests().toString(), 1, standIn.requests().count { it == "POST /v3/auth/logout -> 200" })
        assertEquals(LandingActivity::class.java.name, restart()?.component?.className)
    }
}

package tv.molotov.android.ui.mobile.tinder

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.molotov.StandInScreens
import unnamed.ResourceIds

/** The people picks (no navigator opens them yet: started as the screen itself), signed in with the stand-in's account. */
class TinderPersonActivityTest : StandInScreens(tv = false) {
    /** The first person is skipped, the second followed; with nobody left, the API's end (500, error 1001) opens the end screen. */
    @Test
    fun aFollowedPersonIsFollowedAndTheEndScreenFollows() {
        signInByForm()
        val picks = open(TinderPersonActivity::class.java)
        settle(2_000)
        picks.findViewById<View>(ResourceIds.skip_button)!!.performClick()
        settle(1_000)
        picks.findViewById<View>(ResourceIds.follow_button)!!.performClick()
        val ended = settle(3_000)

        assertEquals(standIn.requests().toString(), TinderPersonEndedActivity::class.java.name, ended?.component?.className)
        open(TinderPersonEndedActivity::class.java, ended!!)
        assertTrue(standIn.requests().toString(), standIn.requests().containsAll(listOf("POST /v2/me/tinder/start -> 200",
            "POST /v2/me/tinder/skip/711 -> 200", "POST /v2/me/tinder/follow/712 -> 500")))
    }
}

package tv.molotov.android.ui.mobile.tinder

import android.view.View
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.molotov.StandInScreens
import tv.molotov.model.action.Action
import tv.molotov.model.handle
import unnamed.ResourceIds

/** The people picks (no navigator opens them yet: started as the screen itself), signed in with the stand-in's account. */
class TinderPersonActivityTest : StandInScreens(tv = false) {
    /**
     * The first person is skipped, the second followed; with nobody left, the API's end (500, error 1001) opens the end
     * screen. The person's unfollow action (as their page carries it) then leaves the account as it was.
     */
    @Test
    fun aSkippedAndAFollowedPersonLeadToTheEndScreen() {
        signInByForm()
        val picks = open(TinderPersonActivity::class.java)
        settle(2_000)
        picks.findViewById<View>(ResourceIds.skip_button)!!.performClick()
        settle(1_000)
        picks.findViewById<View>(ResourceIds.follow_button)!!.performClick()
        val ended = settle(3_000)

        assertEquals(standIn.requests().toString(), TinderPersonEndedActivity::class.java.name, ended?.component?.className)
        val end = open(TinderPersonEndedActivity::class.java, ended!!)
        assertTrue(standIn.requests().toString(), standIn.requests().containsAll(listOf("POST /v2/me/tinder/start -> 200",
            "POST /v2/me/tinder/skip/711 -> 200", "POST /v2/me/tinder/follow/712 -> 500")))
        Action("api_action", "${standIn.baseUrl()}v2/me/actions/follow", null, JsonObject().apply { addProperty("person_id", "712") })
            .apply { method = "DELETE" }.handle(end)
        settle(2_000)
        assertTrue(standIn.requests().toString(), "DELETE /v2/me/actions/follow -> 200" in standIn.requests())
    }

    /** A rotation keeps the session that the recreated screen goes on with: no stop is sent. */
    @Test
    fun aRotationDoesNotStopTheSession() {
        signInByForm()
        val sent = standIn.requests().size
        val picks = open(TinderPersonActivity::class.java)
        settle(2_000)
        recreate(picks)
        settle(1_000)

        val requests = standIn.requests().drop(sent)
        assertTrue(requests.toString(), "POST /v2/me/tinder/start -> 200" in requests)
        assertTrue(requests.toString(), requests.none { "/tinder/stop" in it })
    }
}

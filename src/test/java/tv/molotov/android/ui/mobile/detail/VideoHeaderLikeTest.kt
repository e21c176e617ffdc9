package tv.molotov.android.ui.mobile.detail

import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.model.action.Action
import tv.molotov.model.handle
import unnamed.Ids
import unnamed.ResourceIds

/** The phone programme page's like button, signed in with the stand-in's account. */
class VideoHeaderLikeTest : StandInScreens(tv = false) {
    /**
     * A tap likes the programme (the API finds it by the body's channel_id and program_id) and the
     * button shows it liked, also on the page opened again; a second tap removes the like.
     */
    @Test
    fun theLikeButtonLikesTheProgramAndUnlikesIt() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(2_000)
        val like = openLikeButton(home, "802")
        assertFalse(like.isSelected)
        like.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "POST /v2/me/actions/like -> 200" in standIn.requests())
        assertTrue(like.isSelected)

        val again = openLikeButton(home, "802")
        assertTrue(again.isSelected)
        again.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "DELETE /v2/me/actions/like -> 200" in standIn.requests())
        assertFalse(again.isSelected)
    }

    /** Opens the page of the channel pages' programme [id] from [home], and returns its header's like button. */
    private fun openLikeButton(home: MainActivity, id: String): View {
        while (shadowOf(app).nextStartedActivity != null) Unit
        Action("navigation", "", urlToCall = "${standIn.baseUrl()}v2/programs/$id", template = "program_detail").handle(home)
        val page = open(DetailTemplateActivity::class.java, settle(3_000)!!)
        settle(2_000)
        return page.findViewById<VideoHeaderView>(Ids.video)!!.findViewById<View>(ResourceIds.likeButton)!!
    }
}

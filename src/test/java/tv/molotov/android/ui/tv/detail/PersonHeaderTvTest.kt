package tv.molotov.android.ui.tv.detail

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.molotov.StandInScreens
import tv.molotov.android.ui.tv.login.LoginSignUpActivity
import unnamed.R
import unnamed.UserCache
import unnamed.ResourceIds

/** The TV person page, opened from a cast card on a programme's page: its header shows the person, its favourite button follows them. */
@Config(qualifiers = "television")
class PersonHeaderTvTest : StandInScreens(tv = true) {
    @Test
    fun aCastCardOpensThePersonsPageWhoseFavouriteButtonFollowsThem() {
        val header = personHeader()
        assertTrue(all(header).any { (it as? TextView)?.text?.toString() == "Lea Martin" })
        val favourite = header.findViewById<View>(ResourceIds.BTN_MY_FAVORITE)!!
        assertEquals(View.VISIBLE, favourite.visibility)
        val label = header.findViewById<TextView>(ResourceIds.TV_BTN_MY_FAVORITE)!!
        assertFalse(favourite.isActivated)
        assertEquals("Follow", label.text.toString())
        favourite.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "POST /v2/me/actions/follow -> 200" in standIn.requests())
        assertTrue(favourite.isActivated)
        assertEquals("Unfollow", label.text.toString())
        // Undone: a second click unfollows, and the stand-in's account is left as it was.
        favourite.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "DELETE /v2/me/actions/follow -> 200" in standIn.requests())
        assertFalse(favourite.isActivated)
    }

    /** The favourite button tells the follow and the unfollow in a long toast. */
    @Test
    fun theFavouriteButtonTellsTheFollowAndTheUnfollowInAToast() {
        val favourite = personHeader().findViewById<View>(ResourceIds.BTN_MY_FAVORITE)!!
        favourite.performClick()
        settle(2_000)
        assertEquals("Content followed", ShadowToast.getTextOfLatestToast())
        favourite.performClick()
        settle(2_000)
        assertEquals("Follow removed", ShadowToast.getTextOfLatestToast())
    }

    /** The person's header row takes the person header's height, set on the header itself. */
    @Test
    fun thePersonsHeaderTakesItsHeight() {
        val header = personHeader()
        assertEquals(header.resources.getDimensionPixelOffset(R.dimen.person_header_height), header.layoutParams.height)
    }

    /** Signed out (the session ended while the page is open), the favourite button sends nothing and opens the sign-in form. */
    @Test
    fun aSignedOutFollowOpensTheSignInForm() {
        val header = personHeader()
        UserCache.clear(app)
        header.findViewById<View>(ResourceIds.BTN_MY_FAVORITE)!!.performClick()
        val opened = settle(2_000) ?: throw AssertionError(standIn.requests().toString())
        assertEquals(LoginSignUpActivity::class.java.name, opened.component?.className)
        assertTrue(opened.getBooleanExtra("login", false))
        assertFalse(standIn.requests().toString(), standIn.requests().any { "/v2/me/actions/follow" in it })
    }

    /** Signed in by the form, a programme's page, its cast card, then the person's page: its header. */
    private fun personHeader(): PersonHeaderViewTv {
        val program = openProgramPage(DetailTemplateActivity::class.java, "802")
        // The cast row is below the page's first rows: the rows are selected down to it, as the D-pad does.
        val rows = program.supportFragmentManager.fragments.single() as DetailTemplateFragment
        val card = (0 until rows.getAdapter().size()).firstNotNullOfOrNull { row ->
            rows.setSelectedPosition(row, false)
            settle(300)
            all(program.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == "Lea Martin" }
        } ?: throw AssertionError(all(program.window.decorView).mapNotNull { (it as? TextView)?.text }.toString())
        generateSequence(card) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        val opened = settle(3_000) ?: throw AssertionError(standIn.requests().toString())
        assertEquals(DetailTemplateActivity::class.java.name, opened.component?.className)
        val page = open(DetailTemplateActivity::class.java, opened)
        settle(2_000)
        assertTrue(standIn.requests().toString(), "GET /v2/persons/711 -> 200" in standIn.requests())
        (page.supportFragmentManager.fragments.single() as DetailTemplateFragment).setSelectedPosition(0, false)
        settle(500)
        return all(page.window.decorView).filterIsInstance<PersonHeaderViewTv>().single { it.visibility == View.VISIBLE }
    }
}

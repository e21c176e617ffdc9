package tv.molotov.android.ui.tv.login

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.molotov.StandInScreens
import tv.molotov.android.splash.SplashActivity
import tv.molotov.android.ui.common.onboarding.MolotovLinkProviderActivity
import unnamed.R
import unnamed.UserCache

/** The TV's sign-in by code: the code its link screen shows, typed in a signed-in phone's "Connect a TV". */
@Config(qualifiers = "television")
class MolotovLinkActivityTest : StandInScreens(tv = true) {
    @Test
    fun theCodeTheTvShowsTypedOnThePhoneSignsTheTvInAndAWrongCodeShowsTheError() {
        open(SplashActivity::class.java)
        settle()
        val tv = open(MolotovLinkActivity::class.java)
        idle()
        val shown = tv.findViewById<ViewGroup>(R.id.vg_code)!!
        val code = (0 until shown.childCount).joinToString("") { (shown.getChildAt(it) as TextView).text }
        assertEquals(4, code.length)

        // The phone: signed in by its form, then settings' "Connect a TV".
        assertEquals(HOME, signInByForm()?.component?.className)
        val phoneSession = UserCache.getAccessToken()
        val phone = open(MolotovLinkProviderActivity::class.java)
        type(phone, code)
        assertTrue(phone.isFinishing)

        // The TV's next poll gets a session of the phone's account: it signs in and opens its home.
        assertEquals(HOME, settle()?.component?.className)
        assertTrue(standIn.requests().toString(), "GET /v2/link/codes/$code -> 200" in standIn.requests())
        assertNotEquals(phoneSession, UserCache.getAccessToken())

        // The code, now used, is a wrong one: the phone shows the error and stays.
        val again = open(MolotovLinkProviderActivity::class.java)
        type(again, code)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.mec_code_error_message)!!.visibility)
        assertEquals("An error occurred. Please try again.", again.findViewById<TextView>(R.id.mec_code_error_message)!!.text.toString())
        assertEquals("This code is not valid", ShadowToast.getTextOfLatestToast())
        assertFalse(again.isFinishing)
    }

    /** Types the four digits in the phone's fields and sends them. */
    private fun type(phone: Activity, code: String) {
        listOf(R.id.mec_code_1, R.id.mec_code_2, R.id.mec_code_3, R.id.mec_code_4).forEachIndexed { i, id ->
            phone.findViewById<EditText>(id)!!.setText(code.substring(i, i + 1))
        }
        phone.findViewById<View>(R.id.mec_submit_button)!!.performClick()
        idle()
    }
}

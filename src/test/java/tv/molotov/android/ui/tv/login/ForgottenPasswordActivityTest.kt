package tv.molotov.android.ui.tv.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.molotov.StandInScreens
import tv.molotov.android.splash.SplashActivity
import tv.molotov.standin.ApiStandIn
import unnamed.ResourceIds

/** The TV's forgotten password: the sign-in form's link opens the screen that mails the account a link. */
@Config(qualifiers = "television")
class ForgottenPasswordActivityTest : StandInScreens(tv = true) {
    @Test
    fun theSignInsLinkOpensTheScreenWhoseConfirmSendsTheResetAndCloses() {
        // The splash loads the configuration that names the API's address.
        open(SplashActivity::class.java)
        settle()
        val signIn = open(LoginSignUpActivity::class.java, Intent(app, LoginSignUpActivity::class.java).putExtra("login", true))
        // The login tab shows the link when it gets focus, as the D-pad gives it.
        signIn.findViewById<View>(ResourceIds.tv_login)!!.requestFocus()
        // The link only shows once the login tab has focus, so this lookup must come after the
        // requestFocus above.
        val link = signIn.findViewById<View>(ResourceIds.tv_forgotten_password)!!
        // Checking visibility first makes a hidden link fail here, not later as a missing intent.
        assertEquals(View.VISIBLE, link.visibility)
        link.performClick()
        // settle hands back the intent the click started; the !! fails the test if nothing opened.
        val opened = settle()!!
        assertEquals(ForgottenPasswordActivity::class.java.name, opened.component!!.className)

        val screen = open(ForgottenPasswordActivity::class.java, opened)
        // Requests so far; drop(sent) below keeps only those the confirm caused.
        val sent = standIn.requests().size
        screen.findViewById<EditText>(ResourceIds.et_email)!!.setText(ApiStandIn.EMAIL)
        screen.findViewById<View>(ResourceIds.btn_confirm)!!.performClick()
        settle(3_000)

        assertTrue(standIn.requests().toString(), "POST /v2/auth/reset-password -> 200" in standIn.requests().drop(sent))
        assertEquals("We sent you an email to reset your password.", ShadowToast.getTextOfLatestToast())
        // isFinishing is true because the screen closes itself after a sent reset.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anInvalidEmailSendsNothingAndAnEmailWithNoAccountShowsTheApisErrorAndStays() {
        open(SplashActivity::class.java)
        settle()
        val screen = open(ForgottenPasswordActivity::class.java)
        val email = screen.findViewById<EditText>(ResourceIds.et_email)!!
        // Taken before the invalid attempt, and still valid for the later check, because that
        // attempt must send no reset request.
        val sent = standIn.requests().size
        email.setText("nobody@")
        screen.findViewById<View>(ResourceIds.btn_confirm)!!.performClick()
        settle(1_000)
        // The field's error shows that "nobody@" (no domain) is refused before any call is made.
        assertNotNull(email.error)
        assertFalse(standIn.requests().toString(), standIn.requests().drop(sent).any { "reset-password" in it })

        email.setText("nobody@example.com")
        screen.findViewById<View>(ResourceIds.btn_confirm)!!.performClick()
        settle(3_000)
        assertTrue(standIn.requests().toString(), "POST /v2/auth/reset-password -> 404" in standIn.requests().drop(sent))
        // The toast carries the API's error text, not a fixed app message.
        assertEquals("No account has this email", ShadowToast.getTextOfLatestToast())
        // On failure the screen stays open, so the user can correct the address.
        assertFalse(screen.isFinishing)
    }
}

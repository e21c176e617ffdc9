package tv.molotov.android.ui.tv.login

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import tv.molotov.StandInScreens
import tv.molotov.android.ui.tv.DidomiConsentActivity
import unnamed.ResourceIds
import unnamed.UserCache

/** The TV sign-up: the form, then the consent notice, then the registration and the home. */
@Config(qualifiers = "television")
class LoginSignUpActivityTest : StandInScreens(tv = true) {
    @Test
    fun aNewEmailIsRegisteredOnceTheConsentIsGivenAndTheHomeOpens() {
        val form = open(LoginSignUpActivity::class.java)
        form.findViewById<EditText>(ResourceIds.et_email)!!.setText("tv.viewer@example.com")
        form.findViewById<EditText>(ResourceIds.et_password)!!.setText("New-viewer1!")
        form.findViewById<android.view.View>(ResourceIds.btn_confirm)!!.performClick()

        val consent = settle()!!
        assertEquals(DidomiConsentActivity::class.java.name, consent.component!!.className)
        open(DidomiConsentActivity::class.java, consent)
        assertEquals(null, settle(1_000))
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(HOME, settle()?.component?.className)
        assertEquals("tv.viewer@example.com", UserCache.getUser()?.email)
        assertTrue(standIn.requests().toString(), "POST /v2/accounts -> 200" in standIn.requests())
    }

    /** The form's forgotten-password link opens the reset screen, which refuses an address that is not an e-mail and asks nothing. */
    @Test
    fun theForgottenPasswordLinkOpensItsScreenWhichRefusesAMalformedEmail() {
        // The splash's start gives the app its navigator for the TV face, which the link calls.
        open(tv.molotov.android.splash.SplashActivity::class.java)
        settle()
        val form = open(LoginSignUpActivity::class.java, android.content.Intent(app, LoginSignUpActivity::class.java).putExtra("login", true))
        form.findViewById<android.view.View>(ResourceIds.tv_forgotten_password)!!.performClick()
        val opened = settle(2_000)!!
        assertEquals(ForgottenPasswordActivity::class.java.name, opened.component!!.className)

        val screen = open(ForgottenPasswordActivity::class.java, opened)
        val email = screen.findViewById<EditText>(ResourceIds.et_email)!!
        email.setText("viewer@")
        screen.findViewById<android.view.View>(ResourceIds.btn_confirm)!!.performClick()
        settle(1_000)

        assertTrue(email.error != null && !screen.isFinishing)
        assertTrue(standIn.requests().toString(), standIn.requests().none { "reset-password" in it })
    }

    @Test
    fun theHeldAccountSignsInAndTheHomeOpensOnce() {
        // The splash loads the configuration that names the sign-in's address, then opens the landing.
        open(tv.molotov.android.splash.SplashActivity::class.java)
        settle()
        val form = open(LoginSignUpActivity::class.java, android.content.Intent(app, LoginSignUpActivity::class.java).putExtra("login", true))
        // The login tab switches the form when it gets focus, as the D-pad gives it.
        form.findViewById<android.view.View>(ResourceIds.tv_login)!!.requestFocus()
        form.findViewById<EditText>(ResourceIds.et_email)!!.setText("viewer@example.com")
        form.findViewById<EditText>(ResourceIds.et_password)!!.setText("standin-password")
        form.findViewById<android.view.View>(ResourceIds.btn_confirm)!!.performClick()

        assertEquals(HOME, settle()?.component?.className)
        assertEquals(null, settle(3_000))
    }
}

package tv.molotov.android.ui.tv.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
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
        signIn.findViewById<View>(ResourceIds.tv_forgotten_password)!!.performClick()
        val opened = settle()!!
        assertEquals(ForgottenPasswordActivity::class.java.name, opened.component!!.className)

        val screen = open(ForgottenPasswordActivity::class.java, opened)
        screen.findViewById<EditText>(ResourceIds.et_email)!!.setText(ApiStandIn.EMAIL)
        screen.findViewById<View>(ResourceIds.btn_confirm)!!.performClick()
        settle(3_000)

        assertTrue(standIn.requests().toString(), "POST /v2/auth/reset-password -> 200" in standIn.requests())
        assertEquals("We sent you an email to reset your password.", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }
}

package tv.molotov.android.ui.common.onboarding.login

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.huawei.agconnect.crash.AGConnectCrash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import tv.molotov.StandInScreens
import tv.molotov.android.splash.SplashActivity
import unnamed.R
import unnamed.ResourceIds
import unnamed.UserCache

/** The phone sign-in: the landing's log-in opens the form, whose account signs in and opens the home. */
class LoginActivityTest : StandInScreens(tv = false) {
    @Test
    fun theLandingsLogInSignsTheHeldAccountInAndTheHomeOpens() {
        fill("viewer@example.com", "standin-password")

        assertEquals(HOME, settle()?.component?.className)
        assertEquals("viewer@example.com", UserCache.getUser()?.email)
        // Once the home opens, nothing else starts within 3 s.
        assertEquals(null, settle(3_000))
    }

    @Test
    fun theSignedInAccountsIdIsTheUserOfTheCrashReports() {
        fill("viewer@example.com", "standin-password")
        settle()

        // Reads the private userId field of the AGConnectCrash singleton by reflection; renaming
        // that field breaks this test.
        val crashUser = AGConnectCrash::class.java.getDeclaredField("userId").apply { isAccessible = true }.get(AGConnectCrash.getInstance())
        assertEquals(UserCache.getUser()?.id, crashUser)
    }

    @Test
    fun aWrongPasswordShowsTheApisErrorAndOpensNothing() {
        // A wrong password must open nothing within 5 s and must show the API's message as a
        // toast.
        fill("viewer@example.com", "wrong-password")

        assertEquals(null, settle(5_000))
        assertEquals("The email or the password is not correct", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anInvalidEmailAndAnEmptyPasswordShowBothErrorsAndSendNothing() {
        // Counted before filling, so an unchanged count afterwards shows the invalid form sent no
        // login request.
        val logins = standIn.requests().count { "auth/login" in it }
        val form = fill("viewer@", "")

        assertEquals(null, settle(1_000))
        assertNotNull(form.findViewById<TextInputLayout>(R.id.login_input_layout)!!.error)
        assertNotNull(form.findViewById<TextInputLayout>(R.id.password_input_layout)!!.error)
        assertEquals(standIn.requests().toString(), logins, standIn.requests().count { "auth/login" in it })
    }

    /** Splash, landing, its log-in button, then the form filled in and sent. */
    private fun fill(email: String, password: String): LoginActivity {
        // The splash loads the configuration that names the sign-in's address.
        open(SplashActivity::class.java)
        settle()
        val landing = open(LandingActivity::class.java)
        landing.findViewById<View>(ResourceIds.loginButton)!!.performClick()
        // The intent the landing started, which must target LoginActivity.
        val signIn = settle()!!
        assertEquals(LoginActivity::class.java.name, signIn.component!!.className)
        val form = open(LoginActivity::class.java, signIn)
        form.findViewById<EditText>(R.id.login_input)!!.setText(email)
        form.findViewById<EditText>(R.id.password_input)!!.setText(password)
        form.findViewById<View>(R.id.login_button)!!.performClick()
        // Returned so that tests can read the form's field errors.
        return form
    }
}

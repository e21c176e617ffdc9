package tv.molotov.android.ui.common.onboarding.login

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tv.molotov.StandInScreens
import tv.molotov.android.splash.SplashActivity
import tv.molotov.standin.ApiStandIn
import unnamed.R
import unnamed.ResourceIds

/** The phone's forgotten password: the sign-in form's link flips to the reset form, which mails the account a link. */
class LoginFragmentTest : StandInScreens(tv = false) {
    @Test
    fun theLinksFormSendsTheResetAndItsDialogFlipsBackToTheSignIn() {
        // Requests are counted before the flow, so drop(sent) looks only at those made during it.
        val sent = standIn.requests().size
        val form = reset(ApiStandIn.EMAIL)

        assertTrue(standIn.requests().toString(), "POST /v2/auth/reset-password -> 200" in standIn.requests().drop(sent))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("We sent you an email to reset your password.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button closes the dialog and flips back to the sign-in form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(1_000)
        // Flipping back clears the email and hides the reset form as INVISIBLE, not GONE.
        assertEquals("", form.findViewById<EditText>(R.id.email_input)!!.text.toString())
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.login_form)!!.visibility)
        assertEquals(View.INVISIBLE, form.findViewById<View>(R.id.reset_password_form)!!.visibility)
    }

    @Test
    fun anEmailWithNoAccountShowsTheApisErrorAndKeepsTheResetForm() {
        val sent = standIn.requests().size
        val form = reset("nobody@example.com")

        assertTrue(standIn.requests().toString(), "POST /v2/auth/reset-password -> 404" in standIn.requests().drop(sent))
        assertEquals("No account has this email", ShadowToast.getTextOfLatestToast())
        // No dialog at all appears after the 404, only the toast.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.reset_password_form)!!.visibility)
    }

    /** Splash, landing, its log-in, the form's forgotten-password link, then [email] sent from the reset form. */
    private fun reset(email: String): LoginActivity {
        // The splash loads the configuration that names the API's address.
        open(SplashActivity::class.java)
        settle()
        open(LandingActivity::class.java).findViewById<View>(ResourceIds.loginButton)!!.performClick()
        val form = open(LoginActivity::class.java, settle()!!)
        form.findViewById<View>(R.id.forgot_password)!!.performClick()
        // Gives the flip to the reset form time to happen before its visibility is checked.
        settle(1_000)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.reset_password_form)!!.visibility)
        form.findViewById<EditText>(R.id.email_input)!!.setText(email)
        form.findViewById<View>(R.id.reset_password_button)!!.performClick()
        // Lets the reset request and its answer complete before the caller checks them.
        settle(3_000)
        return form
    }
}

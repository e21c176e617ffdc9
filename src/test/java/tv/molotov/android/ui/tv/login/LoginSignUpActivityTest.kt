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
}

package tv.molotov.android.ui.common.onboarding.login

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import tv.molotov.StandInScreens
import tv.molotov.android.splash.SplashActivity
import tv.molotov.feature.onboarding.signup.SignUpWizardActivity
import unnamed.CallbackHolder
import unnamed.ConsentAction
import unnamed.ResourceIds

/** The phone landing's privacy button: the consent notice, then the sign-up once a choice is made. */
class LandingActivityTest : StandInScreens(tv = false) {
    @Test
    fun thePrivacyButtonShowsTheConsentNoticeAndADeclineStillOpensTheSignUp() {
        open(SplashActivity::class.java)
        settle()
        open(LandingActivity::class.java).findViewById<View>(ResourceIds.consentButton)!!.performClick()
        assertNull(settle(1_000))

        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        assertEquals(SignUpWizardActivity::class.java.name, settle()?.component?.className)
        // The choice waits for the SDK to know the user that the sign-up makes.
        assertEquals(ConsentAction.DisagreeToAll, CallbackHolder.handler)
    }

    /** On a phone the landing stays upright (a tablet turns freely). */
    @Test
    fun aPhoneShowsTheLandingInPortrait() {
        open(SplashActivity::class.java)
        settle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, open(LandingActivity::class.java).requestedOrientation)
    }
}

package tv.molotov.feature.onboarding.signup

import android.os.Looper
import android.view.View
import android.widget.EditText
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tv.molotov.StandInScreens
import tv.molotov.standin.ApiStandIn
import unnamed.R
import unnamed.SignUpThirdStepFragment
import unnamed.UserCache

/** The phone sign-up wizard: its five steps, then the registration. */
class SignUpWizardActivityTest : StandInScreens(tv = false) {
    /** Enters the email, password, birth date and gender, and presses the last step's button; rotated after step [rotatedAfter] if given. */
    private fun signUp(email: String, rotatedAfter: Int = 0) {
        var wizard = open(SignUpWizardActivity::class.java)
        for ((index, value) in listOf(email, "New-viewer1", "04/05/1990", "F", "").withIndex()) {
            if (index == rotatedAfter && index > 0) wizard = recreate(wizard)
            val step = wizard.supportFragmentManager.findFragmentById(R.id.fragment)!!.requireView()
            when (value) {
                "F" -> step.findViewById<View>(R.id.signup_gender_female)!!.performClick()
                "" -> Unit
                else -> step.findViewById<EditText>(R.id.signup_input)!!.setText(value)
            }
            step.findViewById<View>(R.id.signup_next)!!.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        }
    }

    @Test
    fun aNewEmailIsRegisteredAndTheHomeOpens() {
        signUp("phone.viewer@example.com")
        assertEquals(HOME, settle()?.component?.className)
        assertEquals("phone.viewer@example.com", UserCache.getUser()?.email)
        assertTrue("POST /v2/accounts -> 200" in standIn.requests())
    }

    /** Rotated on the second step, the wizard stays there with the email entered, and the sign-up goes on to the home. */
    @Test
    fun aWizardRotatedMidwayKeepsItsStepAndTheEnteredEmail() {
        signUp("rotated.viewer@example.com", rotatedAfter = 1)
        assertEquals(HOME, settle()?.component?.className)
        assertEquals("rotated.viewer@example.com", UserCache.getUser()?.email)
    }

    /** A birth date with a two-digit year is refused: the wizard stays on the birthday step and shows its error. */
    @Test
    fun aBirthDateWithATwoDigitYearIsRefused() {
        val wizard = open(SignUpWizardActivity::class.java)
        for (value in listOf("short.year@example.com", "New-viewer1", "04/05/90")) {
            val step = wizard.supportFragmentManager.findFragmentById(R.id.fragment)!!.requireView()
            step.findViewById<EditText>(R.id.signup_input)!!.setText(value)
            step.findViewById<View>(R.id.signup_next)!!.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        }
        val step = wizard.supportFragmentManager.findFragmentById(R.id.fragment)
        assertTrue(step is SignUpThirdStepFragment)
        val input = step!!.requireView().findViewById<EditText>(R.id.signup_input)!!
        assertEquals(wizard.getString(R.string.signup_invalid_value), input.error?.toString())
    }

    @Test
    fun anEmailAlreadyRegisteredIsRefusedWithTheApisMessageAndNothingOpens() {
        signUp(ApiStandIn.EMAIL)
        assertNull(settle(5_000))
        assertTrue("POST /v2/accounts -> 409" in standIn.requests())
        assertEquals("An account already exists with this email", ShadowToast.getTextOfLatestToast())
    }
}

package tv.molotov.android.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.molotov.StandInScreens
import tv.molotov.android.App
import tv.molotov.android.component.layout.DigitsKeyboardView
import tv.molotov.android.layout.button.CustomButton
import tv.molotov.android.main.MainActivity
import tv.molotov.network.api.MolotovApiConfig
import tv.molotov.standin.ApiStandIn
import unnamed.ResourceIds
import unnamed.UserCache

/**
 * The phone's parental control settings as the navigator opens them by default (flag NEW_PARENTAL_CONTROL off):
 * this activity on the config's link, the account's password, then the PIN page the API leads to, saved.
 */
class ParentalControlActivityTest : StandInScreens(tv = false) {
    @Test
    fun fromThePhoneHomeThePasswordLeadsToThePinPageThatSavesAPin() {
        // Signed in through the phone's form: the legacy session that this page's client sends.
        UserCache.clear(app)
        assertEquals(MainActivity::class.java.name, signInByForm()?.component?.className)
        val home = open(MainActivity::class.java)
        settle(3_000)

        App.crashReporter.openParentalControlSettings(home, MolotovApiConfig.parentalControlUrl)
        val started = settle()!!
        assertEquals(ParentalControlActivity::class.java.name, started.component?.className)
        val activity = open(ParentalControlActivity::class.java, started)
        idle()

        val root = activity.window.decorView
        all(root).filterIsInstance<EditText>().single { it.id == ResourceIds.et_password }.setText(ApiStandIn.PASSWORD)
        button(root, "Continue").performClick()
        idle()
        val keyboard = all(activity.window.decorView).filterIsInstance<DigitsKeyboardView>().single()
        "4826".forEach { digit -> all(keyboard).filterIsInstance<TextView>().first { it.text == digit.toString() }.performClick() }
        button(activity.window.decorView, "Save").performClick()
        idle()

        assertTrue(standIn.requests().toString(), standIn.requests().any { it.matches(Regex("POST /v2/me/parental-control/pin/.+ -> 200")) })
        assertTrue(activity.isFinishing)
    }

    private fun button(root: View, title: String): View =
        all(root).first { it is CustomButton && it.isShown && all(it).any { v -> v is TextView && v.text.toString() == title } }
}

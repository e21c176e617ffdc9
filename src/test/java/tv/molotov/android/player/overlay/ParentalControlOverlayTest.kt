package tv.molotov.android.player.overlay

import android.widget.TextView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import tv.molotov.StandInScreens
import tv.molotov.android.component.layout.DigitsKeyboardView
import tv.molotov.android.layout.button.CustomButton
import tv.molotov.android.main.MainActivity
import tv.molotov.android.player.BasePlayerController
import tv.molotov.android.player.owner.PlayerMobileActivity
import tv.molotov.model.action.Action
import tv.molotov.model.handle
import tv.molotov.network.api.ApiCalls
import tv.molotov.standin.ApiStandIn
import unnamed.ParentalControlFragment
import unnamed.UserCache

/**
 * The player's PIN screen (phone): the adult programme plays, its video session asks for the PIN
 * (a pin_input action inside the player), the parental control overlay pauses the stream and shows
 * the PIN screen; the PIN is checked by the API.
 */
class ParentalControlOverlayTest : StandInScreens(tv = false) {
    @Test
    fun theRightPinClosesThePinScreenAndTheProgrammePlays() {
        val player = playTheAdultProgramme(pin = "1984")
        assertEquals("For adults (18+): enter your PIN code", pinScreen(player)!!.requireView().findViewById<TextView>(unnamed.R.id.title)!!.text.toString())
        assertFalse(exo(player).playWhenReady)

        enterPin(player, "1984")

        assertNull(pinScreen(player))
        assertTrue(exo(player).playWhenReady)
        // The unlocked session asks no more.
        idle()
        assertNull(pinScreen(player))
    }

    @Test
    fun aWrongPinIsRefusedAndThePinScreenStays() {
        val player = playTheAdultProgramme(pin = "2468")

        enterPin(player, "1111")

        assertEquals("Wrong PIN code", ShadowToast.getTextOfLatestToast())
        assertNotNull(pinScreen(player))
        assertFalse(exo(player).playWhenReady)
    }

    /** Signs in, saves [pin] through the API, then plays the programme as its play action does: the player once its session asked for the PIN. */
    private fun playTheAdultProgramme(pin: String): PlayerMobileActivity {
        UserCache.clear(app)
        signInByForm()
        val home = open(MainActivity::class.java).also { settle(2_000) }
        val base = standIn.baseUrl() + "v2/me/parental-control"
        val granted = ApiCalls.actionPost2(null, "$base/password", JsonObject().apply { addProperty("password", ApiStandIn.PASSWORD) }).execute().body()!!
        ApiCalls.actionPost2(null, granted.actions!!.single().url, JsonObject().apply { addProperty("pin_code", pin) }).execute()

        Action("play", null, standIn.baseUrl() + "v2/me/assets/programs/9001").handle(home)
        val player = open(PlayerMobileActivity::class.java, settle()!!)
        idle()
        assertNotNull(standIn.requests().toString(), pinScreen(player))
        return player
    }

    private fun pinScreen(player: PlayerMobileActivity): ParentalControlFragment? =
        player.supportFragmentManager.fragments.filterIsInstance<ParentalControlOverlay>().singleOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<ParentalControlFragment>()?.singleOrNull()

    private fun enterPin(player: PlayerMobileActivity, pin: String) {
        val screen = pinScreen(player)!!.requireView()
        val keyboard = all(screen).filterIsInstance<DigitsKeyboardView>().single()
        pin.forEach { digit -> all(keyboard).filterIsInstance<TextView>().first { it.text == digit.toString() }.performClick() }
        all(screen).first { it is CustomButton && it.isShown && all(it).any { v -> v is TextView && v.text.toString() == "Validate" } }.performClick()
        idle()
    }

    private fun exo(player: PlayerMobileActivity) = (player.presenter.controller as BasePlayerController).getPlayer()!!
}

/*
 * Runs the TV player end to end under the television qualifier. The test signs in, sets a PIN
 * through two parental-control API posts, and starts the programme's play action through the
 * ActionResolver taken from Koin. It then types the PIN on the overlay's digit keyboard and checks
 * that the PIN screen closes and playback resumes. The two private helpers reach through the
 * activity's fragments and controller to get the PIN fragment and the underlying player.
 */
package tv.molotov.android.player.overlay

import android.widget.TextView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.component.layout.DigitsKeyboardView
import tv.molotov.android.layout.button.CustomButton
import tv.molotov.android.main.MainActivity
import tv.molotov.android.player.BasePlayerController
import tv.molotov.android.player.owner.PlayerTvActivity
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity.PlayRequest
import tv.molotov.network.api.ApiCalls
import tv.molotov.standin.ApiStandIn
import unnamed.ParentalControlFragment
import unnamed.UserCache

/** The TV player's PIN screen: the same session request opens it over the TV player, its keyboard's PIN lets the programme play. */
@Config(qualifiers = "television")
class ParentalControlOverlayTvTest : StandInScreens(tv = true) {
    @Test
    fun theTvPlayerAsksForThePinAndTheRightOnePlays() {
        UserCache.clear(app)
        signInByForm()
        open(MainActivity::class.java).also { settle(2_000) }
        val base = standIn.baseUrl() + "v2/me/parental-control"
        // The password post answers with exactly one action, whose URL takes the new PIN; single()
        // fails the test on any other count.
        val granted = ApiCalls.actionPost2(null, "$base/password", JsonObject().apply { addProperty("password", ApiStandIn.PASSWORD) }).execute().body()!!
        ApiCalls.actionPost2(null, granted.actions!!.single().url, JsonObject().apply { addProperty("pin_code", "1357") }).execute()

        // The programme's play action, as the TV home hands a tile's to the resolver.
        GlobalContext.get().get<ActionResolver>().resolveActions(listOf(PlayRequest("${standIn.baseUrl()}v2/me/assets/programs/9001", PlayRequest.Type.PLAY)))
        val player = open(PlayerTvActivity::class.java, settle()!!)
        idle()
        val screen = pinScreen(player)!!.requireView()
        // Playback stays paused while the PIN screen is open.
        assertFalse(exo(player).playWhenReady)

        val keyboard = all(screen).filterIsInstance<DigitsKeyboardView>().single()
        "1357".forEach { digit -> all(keyboard).filterIsInstance<TextView>().first { it.text == digit.toString() }.performClick() }
        // Requiring isShown means a hidden button labelled Validate is never the one clicked.
        all(screen).first { it is CustomButton && it.isShown && all(it).any { v -> v is TextView && v.text.toString() == "Validate" } }.performClick()
        idle()

        assertNull(pinScreen(player))
        assertTrue(exo(player).playWhenReady)
    }

    /**
     * Returns null unless there is exactly one ParentalControlOverlay holding exactly one PIN
     * fragment, because singleOrNull gives null on zero or several matches.
     */
    private fun pinScreen(player: PlayerTvActivity): ParentalControlFragment? =
        player.supportFragmentManager.fragments.filterIsInstance<ParentalControlOverlay>().singleOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<ParentalControlFragment>()?.singleOrNull()

    private fun exo(player: PlayerTvActivity) = (player.presenter.controller as BasePlayerController).getPlayer()!!
}

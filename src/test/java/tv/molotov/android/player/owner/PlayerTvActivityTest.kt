package tv.molotov.android.player.owner

import android.content.Intent
import android.widget.EditText
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.home.domain.usecase.HomeFlow
import tv.molotov.android.home.domain.usecase.HomeOnClickUseCase
import tv.molotov.android.main.MainActivity
import tv.molotov.android.player.BasePlayerController
import tv.molotov.android.splash.SplashActivity
import tv.molotov.android.ui.tv.login.LoginSignUpActivity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.standin.ApiStandIn
import unnamed.ResourceIds

/** Playing from the TV home: a channel tile's play action loads the channel's asset and the TV player prepares its stream. */
@Config(qualifiers = "television")
class PlayerTvActivityTest : StandInScreens(tv = true) {
    @Test
    fun aChannelTileOfTheHomeOpensThePlayerOnTheChannelsStream() {
        signIn()
        open(MainActivity::class.java)
        settle(2_000)
        val channel = runBlocking { GlobalContext.get().get<HomeFlow>().first() }.sections
            .flatMap { it.items }.filterIsInstance<ItemEntity.Channel>().first()

        GlobalContext.get().get<HomeOnClickUseCase>()(MainScope(), channel) {}
        val player = settle()!!

        assertEquals(PlayerTvActivity::class.java.name, player.component!!.className)
        assertTrue(standIn.requests().toString(), "GET /v2/me/assets/live/${channel.id} -> 200" in standIn.requests())
        val screen = open(PlayerTvActivity::class.java, player)
        settle(2_000)
        val exo = (screen.presenter.controller as BasePlayerController).getPlayer()!!
        assertEquals("${standIn.baseUrl()}streams/${channel.id}/live.mpd?user=1001", exo.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    /** As a person starts: the splash (the configuration, the references), then the TV sign-in form with the stand-in's account, on to the home. */
    private fun signIn() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        open(SplashActivity::class.java)
        settle()
        val form = open(LoginSignUpActivity::class.java, Intent(app, LoginSignUpActivity::class.java).putExtra("login", true))
        form.findViewById<android.view.View>(ResourceIds.tv_login)!!.requestFocus()
        form.findViewById<EditText>(ResourceIds.et_email)!!.setText(ApiStandIn.EMAIL)
        form.findViewById<EditText>(ResourceIds.et_password)!!.setText(ApiStandIn.PASSWORD)
        form.findViewById<android.view.View>(ResourceIds.btn_confirm)!!.performClick()
        assertEquals(standIn.requests().toString(), HOME, settle()?.component?.className)
    }
}

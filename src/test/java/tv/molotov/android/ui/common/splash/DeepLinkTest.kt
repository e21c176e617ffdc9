package tv.molotov.android.ui.common.splash

import android.content.Intent
import android.net.Uri
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.android.player.owner.PlayerMobileActivity
import tv.molotov.android.splash.SplashActivity
import tv.molotov.android.ui.mobile.catalog.ContinueWatchingFragment
import tv.molotov.android.ui.common.onboarding.login.LandingActivity
import tv.molotov.android.ui.mobile.detail.DetailTemplateActivity
import tv.molotov.android.ui.mobile.device.DevicesActivity
import tv.molotov.model.business.Tile
import tv.molotov.model.business.onClick
import tv.molotov.model.push.TileEvent
import unnamed.ActionSerializer
import unnamed.FeatureFlags
import unnamed.R
import unnamed.TilePushHub
import unnamed.BaseTileAdapter
import unnamed.UserCache

/**
 * The app's `molotov://deeplink` links (phone): the launcher started from a link asks the API for the
 * link's actions and, once the home is open, runs them; a home tile of type deeplink does the same.
 */
class DeepLinkTest : StandInScreens(tv = false) {
    /** A programme link from outside reaches the launcher (the manifest's filter); after the start, the programme's page opens. */
    @Test
    fun aProgramLinkOpensTheProgrammesPageAfterTheStart() {
        signInByForm()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("molotov://deeplink?type=program&id=801&channel_id=1")).setPackage(app.packageName)
        val launcher = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(SplashActivity::class.java.name, launcher)

        val opened = startFrom(link.setClassName(app, launcher))

        assertEquals(listOf(HOME, DetailTemplateActivity::class.java.name), opened)
        open(DetailTemplateActivity::class.java, started.last { it.component?.className != HOME })
        settle(2_000)
        assertTrue(standIn.requests().toString(), "GET /v2/programs/801 -> 200" in standIn.requests())
    }

    /** A play link (as the app's live shortcut builds it) plays the channel; a link that carries its own actions plays without asking the API. */
    @Test
    fun aPlayLinkPlaysTheChannelAndAnActionListLinkRunsItsOwnActions() {
        signInByForm()
        assertEquals(listOf(HOME, PlayerMobileActivity::class.java.name), startFrom(link("molotov://deeplink?type=action&id=play&video_type=channel&video_id=1")))
        assertTrue(standIn.requests().toString(), "GET /v2/me/assets/live/1 -> 200" in standIn.requests())

        val asked = standIn.requests().count { it.startsWith("POST /v2/deeplinks/actions") }
        val data = """[{"type":"play","url":"${standIn.baseUrl()}v2/me/assets/live/2"}]"""
        assertEquals(listOf(HOME, PlayerMobileActivity::class.java.name), startFrom(link("molotov://deeplink?type=action_list&data=$data")))
        assertTrue(standIn.requests().toString(), "GET /v2/me/assets/live/2 -> 200" in standIn.requests())
        assertEquals(asked, standIn.requests().count { it.startsWith("POST /v2/deeplinks/actions") })
    }

    /** A link the API does not resolve (404), or a page whose action names no screen, leaves the start on the home. */
    @Test
    fun anUnknownLinkOrAPageWithoutScreenLeavesTheStartOnTheHome() {
        signInByForm()
        assertEquals(listOf(HOME), startFrom(link("molotov://deeplink?type=nowhere&id=1")))
        assertTrue(standIn.requests().toString(), "POST /v2/deeplinks/actions -> 404" in standIn.requests())

        assertEquals(listOf(HOME), startFrom(link("molotov://deeplink?type=page&id=search&source=shortcut")))
        assertTrue(standIn.requests().toString(), "POST /v2/deeplinks/actions -> 200" in standIn.requests())
    }

    /** Signed out, the link leads to the landing; its action waits, and runs once the sign-in opens the home. */
    @Test
    fun aLinkOpenedSignedOutPlaysOnceTheSignInOpensTheHome() {
        UserCache.clear(app) // a previous test's session
        open(SplashActivity::class.java, link("molotov://deeplink?type=action&id=play&video_type=channel&video_id=1"))
        assertEquals(LandingActivity::class.java.name, settle()!!.component?.className)
        assertTrue(standIn.requests().toString(), "POST /v2/deeplinks/actions -> 200" in standIn.requests())

        open(MainActivity::class.java, signInByForm()!!)

        assertEquals(PlayerMobileActivity::class.java.name, settle(5_000)?.component?.className)
    }

    /** A home tile of type deeplink: a play link plays, the continue watching link opens its page (the channel just played), an account page link opens that page (devices; the payment web page), an unknown page opens nothing. */
    @Test
    fun aDeepLinkTileOpensItsLinksTarget() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        while (shadowOf(app).nextStartedActivity != null) Unit // the screens that the sign-in started

        tile("molotov://deeplink?type=action&id=play&video_type=channel&video_id=1").onClick(home)
        assertEquals(PlayerMobileActivity::class.java.name, settle(3_000)?.component?.className)
        tile("molotov://deeplink?type=page&id=continue_watching").onClick(home)
        settle(3_000)
        val page = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ContinueWatchingFragment>().single()
        val tiles = all(page.requireView()).filterIsInstance<RecyclerView>().first().adapter as BaseTileAdapter
        assertEquals(listOf("1"), (0 until tiles.itemCount).mapNotNull { tiles.getItem(it).tile?.id })
        tile("molotov://deeplink?type=page&id=account_devices").onClick(home)
        assertEquals(DevicesActivity::class.java.name, settle(3_000)?.component?.className)
        tile("molotov://deeplink?type=page&id=account_payment").onClick(home)
        assertTrue(settle(3_000)!!.getStringExtra("url")!!.endsWith("/account/payment"))
        tile("molotov://deeplink?type=page&id=nowhere").onClick(home)
        assertNull(settle(2_000))
    }

    /** A tile that the push server adds to the open continue watching page (behaviour add) shows there, after the channel just played. */
    @Test
    fun aTilePushedToTheContinueWatchingPageShowsThere() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        tile("molotov://deeplink?type=action&id=play&video_type=channel&video_id=1").onClick(home)
        settle(3_000)
        tile("molotov://deeplink?type=page&id=continue_watching").onClick(home)
        settle(3_000)
        val page = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ContinueWatchingFragment>().single()
        val tiles = all(page.requireView()).filterIsInstance<RecyclerView>().first().adapter as BaseTileAdapter
        val ids = { (0 until tiles.itemCount).mapNotNull { tiles.getItem(it).tile?.id } }

        val target = TileEvent.Target().apply { this.page = "continue_watching"; section = "continue_watching"; behavior = "add" }
        // The pushed tile: the page's one, under another id, as the push server sends tiles (JSON).
        val pushed = ActionSerializer.fromJson(ActionSerializer.toJson((0 until tiles.itemCount).mapNotNull { tiles.getItem(it).tile }.single()), Tile::class.java).apply { id = "2" }
        TilePushHub.broadcastTileEvent(TileEvent().apply { tile = pushed; targets = arrayOf(target) })
        repeat(60) { if (ids() != listOf("1", "2")) settle(250) }

        assertEquals(listOf("1", "2"), ids())
    }

    /** With the legacy pages (where "live" is no special page), a live link closes the page open over the home: the home shows. */
    @Test
    fun aLiveLinkClosesThePageOverTheHome() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        val overHome = home.findNavController(tv.molotov.android.R.id.id_nav_host_dialogs)
        tile("molotov://deeplink?type=page&id=continue_watching").onClick(home)
        settle(3_000)
        assertEquals(R.id.nav_continue_watching, overHome.currentDestination?.id)

        FeatureFlags.isNewLayoutEnabled = false
        try {
            tile("molotov://deeplink?type=page&id=live").onClick(home)
            settle(3_000)
        } finally {
            FeatureFlags.isNewLayoutEnabled = true
        }
        assertEquals(R.id.nav_blank, overHome.currentDestination?.id)
        assertEquals(R.id.nav_home, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    private val started = mutableListOf<Intent>()

    /**
     * The launcher started from [intent] (the user signed in), the home opened once it is asked for, closing the
     * screens under it (its new task, as on a device): the screens then asked for, in order.
     */
    private fun startFrom(intent: Intent): List<String?> {
        closeOpened()
        while (shadowOf(app).nextStartedActivity != null) Unit
        started.clear()
        open(SplashActivity::class.java, intent)
        while (true) {
            val next = settle(if (started.isEmpty()) 15_000 else 3_000) ?: break
            if (next.component?.className == HOME && started.none { it.component?.className == HOME }) {
                closeOpened()
                open(MainActivity::class.java, next)
            }
            started += next
        }
        return started.map { it.component?.className }
    }

    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri), app, SplashActivity::class.java)

    private fun tile(link: String) = Tile().apply { type = "deeplink"; id = link }
}

package tv.molotov.android.feature.cast

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tv.molotov.DeviceCast
import tv.molotov.DeviceCastButtonFactory
import tv.molotov.DeviceCastContext
import tv.molotov.DeviceGoogleApiAvailability
import tv.molotov.DeviceRemoteMediaClient
import tv.molotov.DeviceSessionManager
import tv.molotov.StandInScreens
import tv.molotov.android.App
import tv.molotov.android.home.R
import tv.molotov.android.main.MainActivity
import tv.molotov.android.player.owner.PlayerMobileActivity
import tv.molotov.android.ui.mobile.detail.DetailTemplateActivity
import tv.molotov.android.ui.mobile.detail.VideoHeaderView
import tv.molotov.app.base.databinding.ActivityCastBinding
import tv.molotov.model.action.Action
import tv.molotov.model.handle
import unnamed.ResourceIds

/** The cast job on the phone, with a cast receiver device on the network (DeviceCast, the stand-in CastReceiverStandIn). */
@Config(
    instrumentedPackages = ["com.google.android.gms.cast.framework.CastContext", "com.google.android.gms.cast.framework.SessionManager",
        "com.google.android.gms.cast.framework.media.RemoteMediaClient", "com.google.android.gms.cast.framework.CastButtonFactory",
        "com.google.android.gms.common.GoogleApiAvailability"],
    shadows = [DeviceCastContext::class, DeviceSessionManager::class, DeviceRemoteMediaClient::class, DeviceCastButtonFactory::class,
        DeviceGoogleApiAvailability::class]
)
class CastTest : StandInScreens(tv = false) {
    private val device get() = DeviceCast.receiver

    // A new device and media router after each test: the sandbox keeps both, and Robolectric resets only its own shadows' state.
    @After
    fun forgetDevice() {
        MediaRouter.resetGlobalRouter()
        DeviceCast.reset()
    }

    /**
     * The home's cast item offers the routes of the configuration's receiver app; the device picked, the
     * session starts (the device is told the protocol's version); a programme's play casts it (the cast
     * screen, the device loads its title and asset); play/pause and forward reach the device; the user
     * stops casting and the cast screen closes.
     */
    @Test
    fun aProgrammeIsCastToTheDevicePickedAndControlledFromTheCastScreen() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(2_000)
        val cast = all(home.window.decorView).filterIsInstance<Toolbar>().first { it.menu.findItem(R.id.cast) != null }.menu.findItem(R.id.cast)
        assertTrue(cast.isVisible)
        assertEquals(listOf(CastMediaControlIntent.categoryForCast("5A17E1D0")),
            (MenuItemCompat.getActionProvider(cast) as MediaRouteActionProvider).routeSelector.controlCategories)

        MediaRouter.getInstance(home).routes.first { it.name == device.name }.select()
        settle(500)
        assertEquals(3, device.protocolVersion())
        val screen = castFromPage(home)
        val media = device.media()!!
        assertEquals("Channel One", media.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals(standIn.baseUrl() + "v2/me/assets/live/1", media.contentId)
        val binding = binding(screen)
        assertTrue(binding.F.text.toString(), "Living room" in binding.F.text)

        binding.e.performClick()
        settle(500)
        assertFalse(device.isPlaying)
        binding.e.performClick()
        settle(500)
        assertTrue(device.isPlaying)
        binding.d.performClick()
        settle(500)
        val seek = JSONObject(device.received().last { "\"action\":\"seek\"" in it })
        assertTrue(seek.toString(), seek.getLong("time") >= 30 && device.position() >= seek.getLong("time"))

        CastContext.getSharedInstance(screen).sessionManager.endCurrentSession(true)
        settle(500)
        assertTrue(screen.isFinishing)
        assertNull(CastHelper.castAgent)
        assertNull(device.media())
    }

    /**
     * A session that the device fails to start is told to the listeners as a disconnection, and a
     * programme's play then opens the phone's player; a session started while it plays hands the
     * programme to the device (the player closes, the cast screen opens); a programme that the device
     * plays to its end closes the cast screen, and the app no longer asks the device for its state.
     */
    @Test
    fun aFailedSessionPlaysOnThePhoneAndAProgrammesEndClosesTheCastScreen() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(2_000)
        val errors = ArrayList<Int>()
        App.getCastManager().registerListener(object : DefaultCastListener() {
            override fun onCastDisconnected(session: CastSession, reason: Int) { errors += reason }
            override fun onCastConnected(session: CastSession, wasSuspended: Boolean) = Unit
        })
        DeviceCast.select(CastStatusCodes.APPLICATION_NOT_FOUND)
        assertEquals(listOf(CastStatusCodes.APPLICATION_NOT_FOUND), errors)
        val page = open(DetailTemplateActivity::class.java, programPage(home, "801"))
        settle(2_000)
        play(page)
        val player = open(PlayerMobileActivity::class.java, settle()!!)
        settle(2_000)

        DeviceCast.select()
        val screen = open(CastActivity::class.java, settle()!!)
        assertTrue(player.isFinishing)
        settle(1_000)
        device.end()
        settle(500)
        assertTrue(screen.isFinishing)
        assertTrue(CastPlayingState.isFinished)
        val received = device.received().size
        App.getCastManager().checkCustomData()
        assertEquals(received, device.received().size)
    }

    /**
     * The device fetches the asset at the url that the app hands it and tells the cast screen, which then
     * offers the programme's start over and versions: start over takes the device back to the programme's
     * start, and the version picked in the tracks dialog is switched on the device.
     */
    @Test
    fun theDevicesAssetGivesTheCastScreenItsStartOverAndVersions() {
        val home = open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }
        DeviceCast.select()
        val binding = binding(castFromPage(home))
        binding.i.performClick()
        settle(500)
        assertEquals(0L, JSONObject(device.received().last { "\"action\":\"seek\"" in it }).getLong("time"))
        assertTrue(device.position() < 5)

        binding.j.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Version française", "Version originale sous-titrée"), (0 until dialog.listView.count).map { "${dialog.listView.getItemAtPosition(it)}" })
        dialog.listView.performItemClick(null, 1, 1)
        settle(500)
        val tracks = JSONObject(device.received().last { "switch_tracks" in it })
        assertEquals(listOf("en", "fr"), listOf(tracks.getString("audio"), tracks.getString("text")))
    }

    /**
     * The seek bar follows the asset's rights: on a live programme a drag past the live position takes the
     * device to the live position only; on the adult programme, whose asset has no seek right, a drag is
     * refused with a message and the device is not moved.
     */
    @Test
    fun aDragStopsAtTheLivePositionAndIsRefusedWithoutTheSeekRight() {
        val home = open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }
        DeviceCast.select()
        drag(binding(castFromPage(home)).B, 1f)
        val seek = JSONObject(device.received().last { "\"action\":\"seek\"" in it }).getLong("time")
        assertTrue("$seek ${device.live()}", seek in device.live() - 10..device.live())

        Action("play", null, standIn.baseUrl() + "v2/me/assets/programs/9001").handle(home)
        val adult = open(CastActivity::class.java, settle()!!)
        settle(1_000)
        val sent = device.received().size
        drag(binding(adult).B, 0.5f)
        assertEquals(app.getString(R.string.seek_not_available), ShadowToast.getTextOfLatestToast())
        assertEquals(device.received().drop(sent).toString(), sent, device.received().size)
    }

    /** The programme that the device plays, played again from its page, goes on there: the device is not made to load it anew. */
    @Test
    fun playingAgainTheProgrammeThatTheDevicePlaysKeepsItGoing() {
        val home = open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }
        DeviceCast.select()
        castFromPage(home)
        val media = device.media()!!

        castFromPage(home)
        assertSame(media, device.media())
    }

    /** Plays programme 801 from its page while a session is on: the cast screen, settled. */
    private fun castFromPage(home: MainActivity): CastActivity {
        play(open(DetailTemplateActivity::class.java, programPage(home, "801")).also { settle(2_000) })
        return open(CastActivity::class.java, settle()!!).also { settle(1_000) }
    }

    private fun binding(screen: CastActivity) =
        DataBindingUtil.getBinding<ActivityCastBinding>(screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!

    /** A finger put on the bar's start and lifted at [fraction] of its width. */
    private fun drag(bar: SeekBar, fraction: Float) {
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to fraction, MotionEvent.ACTION_UP to fraction).forEach { (action, at) ->
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at * bar.width, bar.height / 2f, 0))
        }
        settle(500)
    }

    private fun play(page: DetailTemplateActivity) =
        page.findViewById<VideoHeaderView>(R.id.video)!!.findViewById<View>(ResourceIds.playButton)!!.performClick()
}

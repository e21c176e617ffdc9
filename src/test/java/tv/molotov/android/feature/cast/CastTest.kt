package tv.molotov.android.feature.cast

import android.view.View
import android.view.ViewGroup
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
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
import unnamed.Ids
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
        val page = open(DetailTemplateActivity::class.java, programPage(home, "801"))
        settle(2_000)
        play(page)
        val screen = open(CastActivity::class.java, settle()!!)
        settle(1_000)
        val media = device.media()!!
        assertEquals("Channel One", media.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals(standIn.baseUrl() + "v2/me/assets/live/1", media.contentId)
        val binding = DataBindingUtil.getBinding<ActivityCastBinding>(screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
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

    private fun play(page: DetailTemplateActivity) =
        page.findViewById<VideoHeaderView>(Ids.video)!!.findViewById<View>(ResourceIds.playButton)!!.performClick()
}

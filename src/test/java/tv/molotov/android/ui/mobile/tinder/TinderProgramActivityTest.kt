package tv.molotov.android.ui.mobile.tinder

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.android.ui.mobile.detail.DetailTemplateActivity
import tv.molotov.android.ui.mobile.detail.VideoHeaderView
import unnamed.R
import unnamed.ResourceIds

/** The programme picks, opened from the phone home, signed in with the stand-in's account. */
class TinderProgramActivityTest : StandInScreens(tv = false) {
    /**
     * The highlights' second banner opens the picks of the evening's programmes: the first is picked, the next two
     * skipped, and the end screen follows (no programme is left after the next). The picks' close reloads the
     * account's user data: the picked programme's page shows it recorded; a tap there removes the recording, which
     * leaves the account as it was.
     */
    @Test
    fun aPickedProgrammeIsRecordedAndTheEndScreenFollows() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        while (shadowOf(app).nextStartedActivity != null) Unit
        val list = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
        list.scrollToPosition(3)
        settle(300)
        val banners = list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!
        banners.scrollToPosition(1)
        settle(300)
        banners.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val picks = Robolectric.buildActivity(TinderProgramActivity::class.java, settle(3_000) ?: throw AssertionError(standIn.requests().toString())).setup()
        settle(2_000)
        val title = picks.get().findViewById<TextView>(ResourceIds.tv_title)!!
        assertEquals("Evening News", title.text.toString())
        for ((button, next) in listOf(ResourceIds.btn_record to "Mountain Rescue", ResourceIds.btn_skip to "The Last Train")) {
            picks.get().findViewById<View>(button)!!.performClick()
            settle(1_000)
            assertEquals(next, title.text.toString())
        }
        picks.get().findViewById<View>(ResourceIds.btn_skip)!!.performClick()
        val ended = settle(3_000)
        assertEquals(standIn.requests().toString(), TinderProgramEndedActivity::class.java.name, ended?.component?.className)
        open(TinderProgramEndedActivity::class.java, ended!!)
        assertTrue(standIn.requests().toString(), "POST /v3/me/tinder-programs/record -> 200" in standIn.requests())

        // The device is online: the picks' close reloads the user data only then.
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        picks.destroy()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "POST /v3/me/tinder-programs/end -> 200" in standIn.requests())
        val record = open(DetailTemplateActivity::class.java, programPage(home, "601")).also { settle(2_000) }
            .findViewById<VideoHeaderView>(R.id.video)!!.findViewById<View>(ResourceIds.recordButton)!!
        assertTrue(record.isSelected)
        record.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "DELETE /v3.2/me/actions/schedule-record -> 200" in standIn.requests())
    }
}

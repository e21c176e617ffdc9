package tv.molotov.android.ui.mobile.device

import android.view.MenuItem
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tv.molotov.StandInScreens
import tv.molotov.android.App
import tv.molotov.android.main.MainActivity
import unnamed.R

/** The phone devices page, as the app's navigator opens it (the settings' devices entry: openHome). */
class DevicesActivityTest : StandInScreens(tv = false) {
    @Test
    fun theDevicesPageListsTheAccountsDevicesAndRemovesThePickedOne() {
        val devices = openDevices()
        assertEquals(listOf("Sonvia Living room TV", "Pixelon Pocket 7", "Tabora Slate 10"), names(devices))

        val list = devices.findViewById<RecyclerView>(R.id.devices_list)!!
        list.getChildAt(1).performClick()
        val delete = shadowOf(devices).optionsMenu.findItem(R.id.action_delete)
        assertTrue(delete.isVisible)
        devices.onOptionsItemSelected(delete as MenuItem)
        settle(1_000)

        assertTrue(standIn.requests().toString(), "DELETE /v2/me/devices -> 200" in standIn.requests())
        // Opened again, the page asks the API again.
        assertEquals(listOf("Sonvia Living room TV", "Tabora Slate 10"), names(open(DevicesActivity::class.java).also { settle(1_000) }))
    }

    private fun openDevices(): DevicesActivity {
        val home = signInAndOpenHome()
        App.getCrashReporter().openHome(home, false)
        val intent = settle(3_000)!!
        assertEquals(DevicesActivity::class.java.name, intent.component!!.className)
        return open(DevicesActivity::class.java, intent).also { settle(1_000) }
    }

    private fun names(devices: DevicesActivity): List<String> {
        val list = devices.findViewById<RecyclerView>(R.id.devices_list)!!
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    /** Signs in through the landing's form (the legacy API client reads the user it stores) and opens the home. */
    private fun signInAndOpenHome(): MainActivity {
        return open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }
    }
}

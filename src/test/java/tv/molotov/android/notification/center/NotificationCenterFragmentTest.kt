package tv.molotov.android.notification.center

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import unnamed.R
import unnamed.ResourceIds

/** The notification centre, opened from the signed-in phone home's toolbar item (the account's opt-ins from the stand-in). */
class NotificationCenterFragmentTest : StandInScreens(tv = false) {
    private lateinit var home: MainActivity

    @Test
    fun theHomesNotificationsItemOpensTheCentreWithTheAccountsOptIns() {
        home = open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }

        val list = openCentre()

        assertEquals(listOf("New programmes", "Offers"), rows(list).map { it.findViewById<TextView>(ResourceIds.title)!!.text.toString() })
        // Offers: on by e-mail only, as the account starts.
        assertEquals(listOf(true, false), boxes(rows(list)[1]).map { it.isChecked })
    }

    /** Validating sends every opt-in's ticked channels, the untouched ones included, not only the changes. */
    @Test
    fun validatingKeepsTheChoicesThatWereNotChanged() {
        home = open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }
        val before = boxes(rows(openCentre())[0]).map { it.isChecked }

        boxes(rows(home.findViewById(ResourceIds.recycler)!!)[0])[1].performClick()
        home.findViewById<View>(ResourceIds.btn_validate)!!.performClick()
        settle(2_000)

        assertTrue(standIn.requests().contains("POST /v2/me/notifications -> 200"))
        assertEquals(listOf(before[0], !before[1]), boxes(rows(openCentre())[0]).map { it.isChecked })
    }

    /** Save closes the centre back to the home, and so does Back; the app stays open. */
    @Test
    fun saveAndBackCloseTheCentreBackToTheHome() {
        home = open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }
        openCentre()

        home.findViewById<View>(ResourceIds.btn_validate)!!.performClick()
        settle(2_000)
        assertFalse(centreShown())
        openCentre()
        home.onBackPressed()
        settle(500)

        assertFalse(centreShown())
        assertFalse(shadowOf(home).isTaskMovedToBack)
    }

    private fun centreShown() =
        home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.fragments.any { it is NotificationCenterFragment }

    /** Picks the toolbar's notifications item and returns the list of the screen it opens over the home. */
    private fun openCentre(): RecyclerView {
        shadowOf(home).clickMenuItem(R.id.notifications)
        settle(2_000)
        val page = home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.fragments.last()
        assertEquals(NotificationCenterFragment::class.java, page.javaClass)
        return page.requireView().findViewById(ResourceIds.recycler)!!
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /** A row's e-mail and push boxes. */
    private fun boxes(row: View) = listOf(row.findViewById<CheckBox>(ResourceIds.email_checkbox)!!, row.findViewById(ResourceIds.push_checkbox)!!)
}

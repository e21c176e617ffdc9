package tv.molotov.android.ui.tv.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.App
import tv.molotov.android.main.MainActivity

/** The TV settings, as the home's top menu opens them. */
@Config(qualifiers = "television")
class SettingsActivityTest : StandInScreens(tv = true) {
    @Test
    fun theHomesSettingsRouteShowsTheAccountSettingsEntries() {
        val home = open(MainActivity::class.java)
        // The Application's start (the navigator for the device's face) runs after the home's first frame.
        shadowOf(Looper.getMainLooper()).idle()
        // The home's top menu icon calls the app's navigator (TopMenuFragment.onIconClick), the TV one on a TV.
        App.getCrashReporter().openSettings(home)

        val intent = settle()!!
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        val settings = open(SettingsActivity::class.java, intent)
        settle(2_000)

        val texts = shown(settings.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Privacy settings", "Settings", "Video settings")))
    }

    private fun shown(view: View): List<View> = if (!view.isShown) emptyList() else
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) } else emptyList()
}

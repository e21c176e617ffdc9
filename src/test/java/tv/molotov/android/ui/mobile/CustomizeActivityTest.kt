package tv.molotov.android.ui.mobile

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import unnamed.ContentListAdapter
import unnamed.R
import unnamed.ResourceIds
import unnamed.SectionItem

/** The phone home's "Choose your categories" button: the screen where the home's categories are chosen, loaded through the stand-in. */
class CustomizeActivityTest : StandInScreens(tv = false) {
    @Test
    fun theHomesCustomizeButtonOpensTheCategories() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        while (shadowOf(app).nextStartedActivity != null) Unit
        // As on a device, a screen that the manifest does not declare fails to start.
        shadowOf(app).checkActivities(true)
        val list = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
        val row = (list.adapter as ContentListAdapter).currentList.indexOfFirst { it is SectionItem.SectionCustomizeButton }
        list.scrollToPosition(row)
        settle(300)
        all(list.findViewHolderForAdapterPosition(row)!!.itemView).first { it.hasOnClickListeners() }.performClick()

        val opened = settle(3_000) ?: throw AssertionError(standIn.requests().toString())
        assertEquals(CustomizeActivity::class.java.name, opened.component?.className)
        val rows = open(CustomizeActivity::class.java, opened).findViewById<RecyclerView>(R.id.customizeList)!!
        settle(2_000)
        assertTrue(standIn.requests().toString(), "GET /v3/me/home/categories -> 200" in standIn.requests())
        assertEquals(listOf("News", "Series", "Movies"), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(ResourceIds.title)!!.text.toString() })
    }
}

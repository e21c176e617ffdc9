package tv.molotov.android.ui.mobile

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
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
        val rows = openCategories(home).findViewById<RecyclerView>(R.id.customizeList)!!
        assertTrue(standIn.requests().toString(), "GET /v3/me/home/categories -> 200" in standIn.requests())
        assertEquals(listOf("News", "Series", "Movies"), titles(rows))
    }

    /**
     * Series deleted and Movies dragged above News, then submitted: the choice is sent, the screen closes and the
     * home's category rows follow it; the page then offers Series to add, and Series added and submitted is back.
     */
    @Test
    fun submittedCategoriesOrderTheHomesRowsAndADeletedOneCanBeAddedBack() {
        try {
            val home = open(MainActivity::class.java, signInByForm()!!)
            settle(3_000)
            var screen = openCategories(home)
            var rows = screen.findViewById<RecyclerView>(R.id.customizeList)!!
            row(rows, "Series").findViewById<View>(ResourceIds.deleteButton)!!.performClick()
            settle(500)
            dragUp(rows, row(rows, "Movies"))
            assertEquals(listOf("Movies", "News"), titles(rows))
            submit(screen, home)
            assertEquals(listOf("movies", "news"), categoryRows(home))

            screen = openCategories(home)
            rows = screen.findViewById(R.id.customizeList)!!
            assertEquals(listOf("Movies", "News", "Add a category"), titles(rows))
            row(rows, "Add a category").performClick()
            settle(500)
            row(rows, "Series").performClick()
            settle(500)
            submit(screen, home)
            assertEquals(listOf("movies", "news", "series"), categoryRows(home))
        } finally {
            standIn.firstCategories()
        }
    }

    /** Taps the home's "Choose your categories" button: the screen it opens, loaded. */
    private fun openCategories(home: MainActivity): CustomizeActivity {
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
        return open(CustomizeActivity::class.java, opened).also { settle(2_000) }
    }

    /** The toolbar's submit: the choice sent, the overlay shown, then the screen closed with RESULT_OK and [home] shown again. */
    private fun submit(screen: CustomizeActivity, home: MainActivity) {
        screen.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.submit_choices, 0)
        settle(1_000)
        assertTrue(standIn.requests().toString(), "POST /v3/me/home/categories/choice -> 200" in standIn.requests())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.overlay_container)!!.visibility)
        shadowOf(screen.mainLooper).idleFor(java.time.Duration.ofSeconds(5))
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        returnTo(home)
        settle(3_000)
    }

    /** The home's category rows (its poster grids), in their order. */
    private fun categoryRows(home: MainActivity) = (home.findViewById<RecyclerView>(R.id.sectionListBinding)!!.adapter as ContentListAdapter)
        .currentList.filterIsInstance<SectionItem.SectionPosterGrid>().map { it.section.id }

    /** Drags [row] by its handle one row up, as a finger does (let go at once: held above the list, it would scroll on). */
    private fun dragUp(rows: RecyclerView, row: View) {
        val handle = row.findViewById<View>(ResourceIds.dragHandle)!!
        val x = row.left + handle.left + handle.width / 2f
        val y = row.top + handle.top + handle.height / 2f
        val time = SystemClock.uptimeMillis()
        for ((action, dy) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -1f, MotionEvent.ACTION_MOVE to -row.height - 2f, MotionEvent.ACTION_UP to -row.height - 2f)) {
            rows.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y + dy, 0))
        }
        settle(500)
    }

    private fun row(rows: RecyclerView, title: String) = (0 until rows.childCount).map { rows.getChildAt(it) }
        .first { all(it).any { view -> view is TextView && view.text.toString() == title } }

    private fun titles(rows: RecyclerView) = (0 until rows.childCount).map { rows.getChildAt(it) }.sortedBy { it.top }
        .map { all(it).filterIsInstance<TextView>().first().text.toString() }
}

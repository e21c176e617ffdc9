package unnamed

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.android.ui.tv.FragmentHolderActivity
import tv.molotov.android.ui.tv.detail.DetailTemplateActivity

/**
 * The TV catalog page (SectionMapFragment in the fragment holder): a home category row's "see all"
 * opens it with the category's rows, whose tiles open the programme page; its tag opens the
 * section page (TileSectionFragment).
 */
@Config(qualifiers = "television")
class SectionMapFragmentTest : StandInScreens(tv = true) {
    @Test
    fun aHomeRowsSeeAllOpensItsCatalogWhoseTileOpensTheProgramPage() {
        val catalog = openMoviesCatalog()
        assertEquals(SectionMapFragment::class.java.name, catalog.intent.getStringExtra("fragment_name"))
        assertTrue(standIn.requests().toString(), "GET /v2/catalog/categories/movies -> 200" in standIn.requests())
        val rows = rows(catalog).adapter
        assertEquals(listOf("Movies", "Browse"), (0 until rows.size()).map { (rows.get(it) as SectionRow<*>).section.title })
        assertTrue(texts(catalog.window.decorView).containsAll(listOf("Movies", "The Last Train")))

        click(catalog.window.decorView, "The Last Train")
        val opened = settle(3_000) ?: throw AssertionError(standIn.requests().toString())
        assertEquals(DetailTemplateActivity::class.java.name, opened.component?.className)
        val page = open(DetailTemplateActivity::class.java, opened)
        settle(2_000)
        assertTrue(standIn.requests().toString(), "GET /v2/programs/603 -> 200" in standIn.requests())
        assertTrue("The Last Train: episode 1" in texts(page.window.decorView))
    }

    @Test
    fun theCatalogsTagOpensItsSectionPage() {
        val catalog = openMoviesCatalog()
        rows(catalog).setSelectedPosition(1, false)
        settle(500)
        click(catalog.window.decorView, "All Movies")
        val opened = settle(3_000) ?: throw AssertionError(standIn.requests().toString())
        assertEquals(TileSectionFragment::class.java.name, opened.getStringExtra("fragment_name"))
        val section = open(FragmentHolderActivity::class.java, opened)
        settle(2_000)
        assertTrue(standIn.requests().toString(), "GET /v2/catalog/categories/movies/sections/programs -> 200" in standIn.requests())
        assertTrue(texts(section.window.decorView).toString(), "The Last Train" in texts(section.window.decorView))
    }

    @Test
    fun aCatalogWhosePageTheAppNoLongerHoldsClosesWithoutCrashing() {
        // As after the app restarts: the page's key is no longer in the app's cache.
        val intent = Intent(app, FragmentHolderActivity::class.java)
            .putExtra("fragment_name", SectionMapFragment::class.java.name)
            .putExtra(PageDescriptorExtras.KEY_PAGE_DESCRIPTOR, "gone")
        val catalog = open(FragmentHolderActivity::class.java, intent)
        settle(1_000)
        assertTrue(catalog.isFinishing)
    }

    /** The TV home (signed in by the form, which the legacy client's pages need), its Movies row's "see all", the page it opens. */
    private fun openMoviesCatalog(): FragmentHolderActivity {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        while (shadowOf(app).nextStartedActivity != null) Unit // the screens that the sign-in started
        val list = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
        list.scrollToPosition(6)
        settle(300)
        list.findViewHolderForAdapterPosition(6)!!.itemView.findViewById<View>(R.id.viewMoreText)!!.performClick()
        val opened: Intent = settle(3_000) ?: throw AssertionError(standIn.requests().toString())
        assertEquals(FragmentHolderActivity::class.java.name, opened.component?.className)
        return open(FragmentHolderActivity::class.java, opened).also { settle(2_000) }
    }

    private fun rows(catalog: FragmentHolderActivity): SectionMapFragment =
        catalog.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<SectionMapFragment>().single()

    /** Clicks the tile that shows [text] (the nearest view above it that takes clicks). */
    private fun click(root: View, text: String) {
        var view: View? = all(root).first { it is TextView && it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    private fun texts(root: View): List<String> = all(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
}

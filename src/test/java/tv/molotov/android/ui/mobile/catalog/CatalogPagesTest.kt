package tv.molotov.android.ui.mobile.catalog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tv.molotov.StandInScreens
import tv.molotov.android.catalog.presentation.CatalogFragment
import tv.molotov.android.main.MainActivity
import tv.molotov.android.ui.mobile.detail.DetailTemplateActivity
import tv.molotov.designSystem.poster.PosterUiModel
import tv.molotov.model.business.Tile
import tv.molotov.model.container.TileSection
import tv.molotov.model.tracking.TrackPage
import unnamed.R
import unnamed.SectionViewHolder
import unnamed.TileAdapter
import unnamed.TileItem
import unnamed.PosterTileViewHolder

/**
 * The phone's catalog pages (legacy client: signed in through the form) that a home section's "see all"
 * opens, and the pages they lead to, each loaded through the stand-in and showing its section's tiles.
 */
class CatalogPagesTest : StandInScreens(tv = false) {
    /** The news' "see all" (template catalog_action): the page with actions, its footer's offer button. */
    @Test
    fun aSeeAllOpensTheCatalogPageWithActions() {
        val page = seeAll(4) as TemplateCatalogActionFragment
        assertEquals(listOf("601"), tiles(page))
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("News", "Discover Family pack")))
    }

    /** The page with actions' footer button (template offer_v2): the offer page of the bundle the account lacks, its channel. */
    @Test
    fun theOfferButtonOpensTheBundlesPage() {
        val page = seeAll(4)
        clickable(page.requireView().findViewById<View>(R.id.vg_buttons)!!).performClick()
        settle(3_000)
        val bundle = shown<TemplateCatalogBundleFragment>()
        assertTrue(standIn.requests().toString(), "GET /v2/catalog/offers/11 -> 200" in standIn.requests())
        assertEquals(listOf("4"), tiles(bundle))
    }

    /** The series' "see all" (template bookmarks, no favourites query): the legacy router's catalog page. */
    @Test
    fun aBookmarksSeeAllOpensTheCatalogPage() {
        val page = seeAll(5) as TemplateCatalogFragment
        assertEquals(listOf("602"), tiles(page))
    }

    /** The movies' "see all" (template catalog_detail): the category's catalog page, its programmes; a tile opens the programme's page. */
    @Test
    fun aCatalogDetailSeeAllOpensTheCategorysPage() {
        val page = seeAll(6) as CatalogFragment
        assertTrue(standIn.requests().toString(), "GET /v2/catalog/categories/movies -> 200" in standIn.requests())
        val posters = all(page.requireView()).filterIsInstance<RecyclerView>()[1]
        assertEquals(listOf("603", "604"), (posters.adapter as ListAdapter<*, *>).currentList.map { (it as PosterUiModel).id })

        while (shadowOf(app).nextStartedActivity != null) Unit
        clickable(posters.getChildAt(0)!!).performClick()
        val opened = settle(3_000) ?: throw AssertionError(standIn.requests().toString())
        assertEquals(DetailTemplateActivity::class.java.name, opened.component?.className)
        open(DetailTemplateActivity::class.java, opened)
        settle(2_000)
        assertTrue(standIn.requests().toString(), "GET /v2/programs/603 -> 200" in standIn.requests())
    }

    /** The catalog page's "see more" (template filterable_catalog): the categories as filters, the chosen one's page as the tab; another filter changes the list. */
    @Test
    fun theFilterableCatalogsFilterChangesItsList() {
        val page = seeAll(5)
        all(page.requireView()).filterIsInstance<TextView>().first { it.text.toString() == "See more" }.performClick()
        settle(3_000)
        val filtered = shown<FilteredCatalogFragment>()
        val filters = filtered.requireView().findViewById<RecyclerView>(R.id.rv_filter)!!
        assertEquals(listOf("602"), tiles(filtered.childFragmentManager.fragments.last()))

        all(filters).filterIsInstance<TextView>().first { it.text.toString() == "Movies" }.performClick()
        settle(3_000)
        assertEquals(listOf("603", "604"), tiles(filtered.childFragmentManager.fragments.last()))
    }

    /** Back from a catalog page closes it back to the home; the app stays open. */
    @Test
    fun backClosesTheCatalogPageBackToTheHome() {
        seeAll(6)
        home.onBackPressed()
        settle(500)

        assertTrue(fragments(home.supportFragmentManager).none { it is CatalogFragment })
        assertFalse(shadowOf(home).isTaskMovedToBack)
    }

    /** A tile's holder (a product banner's) that showed a programme, reused for a "see more" tile: a tap on it no longer opens the programme. */
    @Test
    fun aSeeMoreTileInAReusedHolderOpensNotThePreviousTile() {
        openHome()
        val holder = PosterTileViewHolder(home.findViewById(R.id.sectionListBinding)!!, TrackPage("home"))
        holder.bindTileWrapper(TileItem(151, programme("603"), TileSection()))
        holder.bindTileWrapper(TileItem(151, Tile().apply { type = "see_more" }, TileSection()))

        holder.itemView.performClick()
        assertNull(settle(3_000))
    }

    /** A section header's holder that showed a person's section, reused for a section of a programme: a tap on it no longer opens the person's page. */
    @Test
    fun aReusedSectionHeaderOpensNotThePreviousSectionsTile() {
        openHome()
        val holder = SectionViewHolder(home.findViewById(R.id.sectionListBinding)!!, 0)
        holder.bind(TileSection().apply { title = "Cast"; tile = programme("603").apply { type = "person" } })
        holder.bind(TileSection().apply { title = "Movies"; tile = Tile().apply { type = "program" } })

        holder.itemView.performClick()
        assertNull(settle(3_000))
    }

    private lateinit var home: MainActivity

    /** The home, signed in through the form and settled, the screens that the sign-in started let go. */
    private fun openHome() {
        home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /** A tile whose tap opens programme [id]'s page (its action, template program_detail). */
    private fun programme(id: String) = Tile().apply {
        actionMap = mapOf("open" to programAction(id))
        onClickActionKeys = arrayOf("open")
    }

    /** The home (signed in through the form), its row at [position] scrolled to and its "see all" tapped: the page it opens. */
    private fun seeAll(position: Int): Fragment {
        openHome()
        val list = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
        list.scrollToPosition(position)
        settle(300)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.viewMoreText)!!.performClick()
        settle(3_000)
        return fragments(home.supportFragmentManager).last { it is TemplateCatalogActionFragment || it is TemplateCatalogFragment || it is CatalogFragment }
    }

    private inline fun <reified T : Fragment> shown(): T = fragments(home.supportFragmentManager).filterIsInstance<T>().last()

    /** The ids of the tiles that the page's list holds (its section headers left out). */
    private fun tiles(page: Fragment): List<String?> = (page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as TileAdapter)
        .let { adapter -> (0 until adapter.itemCount).mapNotNull { adapter.getItem(it).tile?.id } }

    private fun texts(page: Fragment) = all(page.requireView()).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun clickable(view: View): View = all(view).first { it.hasOnClickListeners() }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
}

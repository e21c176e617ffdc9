package tv.molotov.android.catalog.presentation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.catalog.R
import tv.molotov.android.libs.design_system.databinding.ItemSectionBinding
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionLiveBinding

/**
 * The catalog page (phone), signed in with the stand-in's account, opened on a TV bundle's page with
 * the url argument its destination takes: each section shows as its row with the section's items.
 */
@Config(qualifiers = "h3000dp")
class CatalogFragmentTest : StandInScreens(tv = false) {
    @Test
    fun aBundlesPageShowsEachSectionAsItsRowWithItsItems() {
        val page = open("v3/catalog/bundles/10")

        val rows = rows(page)
        assertEquals(
            listOf("ChannelCarousel", "ChannelGrid", "Category", "Tag", "Resume", "Landscape", "Live", "ProductionOption"),
            rows.map { DataBindingUtil.getBinding<ViewDataBinding>(it)!!.javaClass.simpleName.removePrefix("ItemUniversalSection").removeSuffix("BindingImpl") }
        )
        // The bundle's three channels, all four, three categories, three tags, an episode a channel (twice), what is on air (the
        // live row shows its first programme, with its description), the other bundle's option.
        assertEquals(listOf(3, 4, 3, 3, 3, 3, 1, 1), rows.map { items(it).adapter!!.itemCount })
        assertEquals(emptyList<View>(), rows.filter { items(it).childCount == 0 })
        assertEquals(listOf("Movies", "Series", "News"), views(items(rows[3])).filterIsInstance<Chip>().map { it.text.toString() })
        assertEquals(true, views(items(rows[6])).filterIsInstance<TextView>().any { it.text.toString() == "The programme of the hour on Channel One" })

        // Another bundle's page gets its own repository (one a url): its own channel, the first bundle as option.
        val other = rows(open("v3/catalog/bundles/11", signIn = false))
        assertEquals(listOf(1, 4, 3, 3, 1, 1, 1, 1), other.map { items(it).adapter!!.itemCount })
        assertEquals(true, views(items(other[6])).filterIsInstance<TextView>().any { it.text.toString() == "The programme of the hour on Kids Corner" })
    }

    private fun open(path: String, signIn: Boolean = true): AppCompatActivity {
        if (signIn) signInByUseCase()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_NoActionBar)
        }.setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CatalogFragment().apply { arguments = bundleOf("url" to standIn.baseUrl() + path) })
            .commitNow()
        val end = System.currentTimeMillis() + 10_000
        while (rows(host).isEmpty() && System.currentTimeMillis() < end) settle(100)
        settle(500)
        return host
    }

    private fun rows(page: AppCompatActivity): List<View> =
        page.findViewById<RecyclerView>(R.id.recycler_view)!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /** The row's own list: the live row's list, or the carousel of the item_section it includes. */
    private fun items(row: View): RecyclerView = (DataBindingUtil.getBinding<ViewDataBinding>(row) as? ItemUniversalSectionLiveBinding)?.list ?:
        views(row).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) }.filterIsInstance<ItemSectionBinding>().first().recyclerView

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}

/*
 * Inflates the item_section data-binding layout and binds CarouselSection.CategorySection values
 * through BindingViewHolder, then reads the bound views. One test checks that the section's own
 * adapter becomes the row's RecyclerView adapter and that a layout manager is set. The other
 * checks how a HeaderUiModel drives the title's container and the viewMoreText link. Each test
 * builds its own themed context and binding.
 */
package tv.molotov.android.libs.design_system

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.android.libs.design_system.databinding.ItemSectionBinding
import unnamed.BindingViewHolder
import unnamed.CarouselSection
import unnamed.HeaderUiModel
import unnamed.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemSectionBindingTest {
    @Test
    fun sectionRowShowsTheSectionsListWithItsAdapter() {
        val context = ApplicationProvider.getApplicationContext<Application>().apply {
            // The Material Components theme is applied before inflation, so any Material views in
            // the layout find the theme they require.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents)
        }
        // As SectionListAdapter inflates and binds its rows.
        val binding = DataBindingUtil.inflate<ItemSectionBinding>(
            LayoutInflater.from(context), R.layout.item_section, null, false
        )!!
        // A null header and no items are enough for the row to get its adapter.
        val section = CarouselSection.CategorySection("categories", null, emptyList())

        BindingViewHolder<CarouselSection>(binding).bind(section)

        // assertSame requires the exact adapter instance that the section holds.
        assertSame(section.adapter, binding.recyclerView.adapter)
        assertNotNull(binding.recyclerView.layoutManager)
    }

    @Test
    fun theRowsHeaderShowsATitleOfTwoCharactersOrMoreAndItsLinkOnlyWhenVisible() {
        val context = ApplicationProvider.getApplicationContext<Application>().apply {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents)
        }
        val binding = DataBindingUtil.inflate<ItemSectionBinding>(LayoutInflater.from(context), R.layout.item_section, null, false)!!
        val title = binding.root.findViewById<TextView>(R.id.titleView)!!
        val link = binding.root.findViewById<TextView>(R.id.viewMoreText)!!
        // Every call binds a new holder to the same binding, so the same views are rebound each
        // time, as in a recycled row, and each assertion sees only the latest header.
        fun show(header: HeaderUiModel?) = BindingViewHolder<CarouselSection>(binding).bind(CarouselSection.CategorySection("c", header, emptyList()))

        // The link shows only with isViewMoreVisible true, and its text is viewMoreTitle.
        show(HeaderUiModel(title = "Ab", viewMoreTitle = "See all", isViewMoreVisible = true))
        assertEquals(listOf(View.VISIBLE, "Ab", View.VISIBLE, "See all"), listOf((title.parent as View).visibility, title.text.toString(), link.visibility, link.text.toString()))
        // With a viewMoreTitle but isViewMoreVisible left at its default, the link stays GONE.
        show(HeaderUiModel(title = "Ab", viewMoreTitle = "See all"))
        assertEquals(View.GONE, link.visibility)
        // "Ab" shows but "A" hides the title's whole container, so a title needs at least two
        // characters.
        show(HeaderUiModel(title = "A"))
        assertEquals(View.GONE, (title.parent as View).visibility)
        // A null header hides the title's container just as a short title does.
        show(null)
        assertEquals(View.GONE, (title.parent as View).visibility)
    }
}

package tv.molotov.android.libs.design_system

import android.app.Application
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.android.libs.design_system.databinding.ItemSectionBinding
import unnamed.BindingViewHolder
import unnamed.CarouselSection
import unnamed.IncludeIds

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemSectionBindingTest {
    @Test
    fun sectionRowShowsTheSectionsListWithItsAdapter() {
        val context = ApplicationProvider.getApplicationContext<Application>().apply {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        }
        // As SectionListAdapter inflates and binds its rows.
        val binding = DataBindingUtil.inflate<ItemSectionBinding>(
            LayoutInflater.from(context), IncludeIds.item_section, null, false
        )!!
        val section = CarouselSection.CategorySection("categories", null, emptyList())

        BindingViewHolder<CarouselSection>(binding).bind(section)

        assertSame(section.adapter, binding.recyclerView.adapter)
        assertNotNull(binding.recyclerView.layoutManager)
    }
}

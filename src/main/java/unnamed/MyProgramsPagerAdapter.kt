package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import tv.molotov.android.myPrograms.core.pager.MyProgramsPages

/**
 * The my programs pager: one page for each of [MyProgramsPages], at its position (the favourites,
 * then the recordings), titled with its title.
 */
class MyProgramsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment), TabTitleAdapter {

    private val pages = MyProgramsPages.values().sortedBy { it.position }

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = when (pages[position]) {
        MyProgramsPages.FAVORITES -> MyProgramsFavoritesFragment()
        MyProgramsPages.RECORDED -> RecordsFragment()
    }

    override fun getTitle(context: Context, position: Int): String? = context.getString(pages[position].titleRes)
}

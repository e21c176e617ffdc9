package tv.molotov.android.ui.mobile.detail

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.molotov.StandInScreens
import tv.molotov.android.libs.design_system.databinding.ItemChannelBinding
import tv.molotov.android.main.MainActivity
import tv.molotov.android.splash.SplashActivity
import unnamed.BindingViewHolder
import unnamed.Ids
import unnamed.R
import unnamed.TileAdapter

/** The phone programme page, opened from a poster of a channel page's programmes row. */
class DetailTemplateActivityTest : StandInScreens(tv = false) {
    @Test
    fun tappingAProgramPosterOpensItsPage() {
        open(SplashActivity::class.java)
        settle(3_000)
        signInByUseCase()
        val home = open(MainActivity::class.java)
        settle(3_000)
        val channels = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!
        (channels.getChildViewHolder(channels.getChildAt(0)!!) as BindingViewHolder<*>).binding.let { (it as ItemChannelBinding).card.performClick() }
        settle(3_000)
        val channelPage: Fragment = home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.fragments.last()
        val programs = channelPage.requireView().findViewById<RecyclerView>(R.id.carousel)!!
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!
        (programs.getChildViewHolder(programs.getChildAt(0)!!) as BindingViewHolder<*>).binding.root.performClick()

        val opened = settle(3_000)!!
        assertEquals(DetailTemplateActivity::class.java.name, opened.component?.className)
        val page = open(DetailTemplateActivity::class.java, opened)
        settle(2_000)
        assertTrue(standIn.requests().toString(), "GET /v2/programs/801 -> 200" in standIn.requests())
        val header = page.findViewById<VideoHeaderView>(Ids.video)!!
        assertEquals("Morning Show", header.findViewById<TextView>(Ids.title).text.toString())
        val sections = page.findViewById<RecyclerView>(Ids.recycler_view)!!.adapter as TileAdapter
        assertEquals(listOf("Morning Show: episode 1", "Morning Show: episode 2", "Morning Show: episode 3"),
            (0 until sections.itemCount).mapNotNull { sections.getItem(it).tile?.title })
    }
}

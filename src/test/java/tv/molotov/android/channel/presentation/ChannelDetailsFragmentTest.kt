package tv.molotov.android.channel.presentation

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import tv.molotov.StandInScreens
import tv.molotov.android.libs.design_system.databinding.ItemChannelBinding
import tv.molotov.android.main.MainActivity
import tv.molotov.android.splash.SplashActivity
import tv.molotov.designSystem.poster.PosterUiModel
import unnamed.BindingViewHolder
import unnamed.ChannelDetailsUiModel
import unnamed.ContentListAdapter
import unnamed.R
import unnamed.SectionItem

/** The channel page, opened from the phone home's channel row: the channel's sections as rows. */
class ChannelDetailsFragmentTest : StandInScreens(tv = false) {
    @Test
    fun tappingAHomeChannelOpensItsPageWithItsRows() {
        signIn()
        val home = open(MainActivity::class.java)
        settle(3_000)
        val list = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
        val carousel = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!
        val first = carousel.getChildViewHolder(carousel.getChildAt(0)!!) as BindingViewHolder<*>
        (first.binding as ItemChannelBinding).card.performClick()

        // settle hands back no started activity, so the tap opened the page inside the home rather
        // than as a new screen.
        assertNull(settle(3_000))
        // The full request log is the failure message, so a failure shows what was asked instead.
        assertTrue(standIn.requests().toString(), "GET /v2/channels/1 -> 200" in standIn.requests())
        // The last child fragment of the dialogs host is the page shown on top.
        val page: Fragment = home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.fragments.last()
        assertEquals(ChannelDetailsFragment::class.java.name, page.javaClass.name)
        val rows = page.requireView().findViewById<RecyclerView>(R.id.carousel)!!
        assertEquals(listOf(SectionItem.SectionPosterCarousel::class, SectionItem.SectionChannelCarousel::class, SectionItem.SectionLive::class),
            (rows.adapter as ContentListAdapter).currentList.map { it::class })
        val programs = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(listOf("801", "802"), (programs.adapter as ListAdapter<*, *>).currentList.map { (it as PosterUiModel).id })
        // The adapter's list alone does not prove layout; at least one child view must have been
        // created.
        assertTrue(programs.childCount > 0)
    }

    /** Each channel's url keeps its own repository: two pages open side by side show their own channel. */
    @Test
    fun twoChannelsPagesKeepTheirOwnDetails() {
        signIn()
        val pages = listOf("1", "3").map { GlobalContext.get().get<ChannelDetailsViewModel> { parametersOf("${standIn.baseUrl()}v2/channels/$it") } }
        // A one-slot array gives each observer a place to keep the latest model. observeForever
        // needs no lifecycle owner, and a page that never emits leaves null, which fails the name
        // check.
        val shown = pages.map { model -> arrayOfNulls<ChannelDetailsUiModel>(1).also { box -> model.channelDetailsLiveData.observeForever { box[0] = it } } }
        pages.forEach { it.refresh() }
        settle(2_000)
        assertEquals(listOf("Channel One", "News Now"), shown.map { it[0]?.name })
    }

    private fun signIn() {
        open(SplashActivity::class.java)
        settle(3_000)
        signInByUseCase()
    }
}

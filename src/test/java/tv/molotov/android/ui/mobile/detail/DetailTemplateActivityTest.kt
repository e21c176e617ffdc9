package tv.molotov.android.ui.mobile.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.libs.design_system.databinding.ItemChannelBinding
import tv.molotov.android.main.MainActivity
import tv.molotov.android.player.owner.PlayerMobileActivity
import unnamed.BindingViewHolder
import unnamed.R
import unnamed.ResourceIds
import unnamed.TileAdapter

/** The phone programme page, opened from a poster of a channel page's programmes row. */
class DetailTemplateActivityTest : StandInScreens(tv = false) {
    @Test
    fun tappingAProgramPosterOpensItsPage() {
        val home = open(MainActivity::class.java, signIn())
        settle(3_000)
        val channels = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!
        (channels.getChildViewHolder(channels.getChildAt(0)!!) as BindingViewHolder<*>).binding.let { (it as ItemChannelBinding).card.performClick() }
        settle(3_000)
        val channelPage: Fragment = home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.fragments.last()
        val programs = channelPage.requireView().findViewById<RecyclerView>(R.id.carousel)!!
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!
        while (shadowOf(app).nextStartedActivity != null) Unit // the screens that the sign-in started
        (programs.getChildViewHolder(programs.getChildAt(0)!!) as BindingViewHolder<*>).binding.root.performClick()

        val opened = settle(3_000) ?: throw AssertionError(standIn.requests().toString())
        assertEquals(DetailTemplateActivity::class.java.name, opened.component?.className)
        val page = open(DetailTemplateActivity::class.java, opened)
        settle(2_000)
        assertTrue(standIn.requests().toString(), "GET /v2/programs/801 -> 200" in standIn.requests())
        val header = page.findViewById<VideoHeaderView>(R.id.video)!!
        assertEquals("Morning Show", header.findViewById<TextView>(R.id.title)!!.text.toString())
        val sections = page.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as TileAdapter
        assertEquals(listOf("Morning Show: episode 1", "Morning Show: episode 2", "Morning Show: episode 3"),
            (0 until sections.itemCount).mapNotNull { sections.getItem(it).tile?.title })
    }

    /** A programme the API does not hold: its page shows the error placeholder, and no header. */
    @Test
    fun anUnknownProgramsPageShowsTheError() {
        val page = openProgramPage(DetailTemplateActivity::class.java, "999")
        assertTrue(standIn.requests().toString(), "GET /v2/programs/999 -> 404" in standIn.requests())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.errorLayout)!!.visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.video)!!.visibility)
    }

    /**
     * The header's favourite button adds the programme to the account's favourites and shows it; the
     * page opened again shows it as one, and a tap removes it (which leaves the account as it was).
     */
    @Test
    fun theFavouriteButtonAddsTheProgramAndRemovesItAgain() {
        val home = open(MainActivity::class.java, signIn())
        settle(2_000)
        val favorite = openFavoriteButton(home)
        assertEquals(View.VISIBLE, favorite.visibility)
        assertFalse(favorite.isSelected)
        favorite.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "POST /v3/me/favorites/programs/801 -> 200" in standIn.requests())
        assertTrue(favorite.isSelected)

        val again = openFavoriteButton(home)
        assertTrue(again.isSelected)
        again.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "DELETE /v3/me/favorites/programs/801 -> 200" in standIn.requests())
        assertFalse(again.isSelected)
    }

    /** The header's play button plays the programme's channel (801 is on channel 1) in the player. */
    @Test
    fun thePlayButtonOpensThePlayerOnTheProgrammesChannel() {
        val page = openProgramPage(DetailTemplateActivity::class.java, "801")

        page.findViewById<VideoHeaderView>(R.id.video)!!.findViewById<View>(ResourceIds.playButton)!!.performClick()

        assertEquals(PlayerMobileActivity::class.java.name, settle()?.component?.className)
        assertTrue(standIn.requests().toString(), "GET /v2/me/assets/live/1 -> 200" in standIn.requests())
    }

    /**
     * A season's card held (on the series 802's page) opens its options: its "Add to favorites" adds the programme to the
     * account's favourites, and held again its "Remove from favorites" removes it. The screen is a tall one, so that the
     * page shows its tiles under its header.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    fun aSeasonCardsOptionsAddTheProgrammeToTheFavouritesAndRemoveIt() = favouriteFromACard("802", "Season 1")

    /** On a tablet an episode's card (on programme 801's page) is an episode tile: held, it opens its options the same way. */
    @Test
    @Config(qualifiers = "sw600dp-h3000dp")
    fun onATabletAnEpisodeCardsOptionsAddTheProgrammeToTheFavouritesAndRemoveIt() = favouriteFromACard("801", "Morning Show: episode 1")

    /** Holds the card titled [title] on the page of programme [id]. */
    private fun favouriteFromACard(id: String, title: String) {
        val page = openProgramPage(DetailTemplateActivity::class.java, id)
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)!!
        val card = (0 until list.adapter!!.itemCount).first { (list.adapter as TileAdapter).getItem(it).tile?.title == title }
        favouriteFromOptions(page, id) {
            list.scrollToPosition(card)
            settle(300)
            all(list.findViewHolderForAdapterPosition(card)!!.itemView).first { it.isLongClickable }
        }
    }

    /** Opens the page of the channel pages' programme 801 from [home], and returns its header's favourite button. */
    private fun openFavoriteButton(home: MainActivity): View {
        val page = open(DetailTemplateActivity::class.java, programPage(home, "801"))
        settle(2_000)
        return page.findViewById<VideoHeaderView>(R.id.video)!!.findViewById<View>(ResourceIds.favoriteButton)!!
    }

    /** Signs in with the phone's form (the detail page's client takes the form's session), up to the home's intent. */
    private fun signIn(): Intent {
        return signInByForm()!!
    }
}

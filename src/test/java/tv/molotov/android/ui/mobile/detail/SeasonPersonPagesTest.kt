package tv.molotov.android.ui.mobile.detail

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import unnamed.R
import unnamed.ResourceIds
import unnamed.TileAdapter

/** The phone season, person and episode pages, opened from a programme page's season, cast and episode tiles (a tall screen: the header leaves the tiles room). */
@Config(qualifiers = "h1200dp")
class SeasonPersonPagesTest : StandInScreens(tv = false) {
    /** A season tile opens the season's page: its header and its episodes. */
    @Test
    fun aSeasonTileOpensTheSeasonsPage() {
        val season = tapOnProgramPage("Season 2")
        assertTrue(standIn.requests().toString(), "GET /v2/seasons/802s2 -> 200" in standIn.requests())
        assertEquals("City Lights, season 2", season.findViewById<VideoHeaderView>(R.id.video)!!.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(listOf("City Lights: season 2, episode 1", "City Lights: season 2, episode 2"), titles(season))
    }

    /** The season page's header's favourite button adds the series' programme to the account's favourites, and tapped again removes it. */
    @Test
    fun theSeasonsFavouriteButtonAddsTheProgrammeAndRemovesIt() {
        favouriteFromButton(tapOnProgramPage("Season 1").findViewById<VideoHeaderView>(R.id.video)!!.findViewById(ResourceIds.favoriteButton)!!, "802")
    }

    /** A cast member's tile opens the person's page: their header and the programmes they are in. */
    @Test
    fun aCastTileOpensThePersonsPage() {
        val person = tapOnProgramPage("Lea Martin")
        assertTrue(standIn.requests().toString(), "GET /v2/persons/711 -> 200" in standIn.requests())
        assertTrue(all(person.findViewById<PersonHeaderView>(R.id.person)!!).any { (it as? TextView)?.text?.toString() == "Lea Martin" })
        assertEquals(listOf("City Lights"), titles(person))
    }

    /** An episode row opens the episode's own page: its header. */
    @Test
    fun anEpisodeRowOpensTheEpisodesPage() {
        val episode = tapOnProgramPage("City Lights: episode 2")
        assertTrue(standIn.requests().toString(), "GET /v2/episodes/80202 -> 200" in standIn.requests())
        assertEquals("City Lights: episode 2", episode.findViewById<VideoHeaderView>(R.id.video)!!.findViewById<TextView>(R.id.title)!!.text.toString())
    }

    /** Signs in, opens the page of the series 802 and taps its tile titled [title]; returns the page it opened. */
    private fun tapOnProgramPage(title: String): Activity {
        val program = openProgramPage(DetailTemplateActivity::class.java, "802")
        val list = program.findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = list.adapter as TileAdapter
        val position = (0 until adapter.itemCount).firstOrNull { adapter.getItem(it).tile?.title == title }
            ?: throw AssertionError((0 until adapter.itemCount).map { adapter.getItem(it).tile?.title }.toString())
        list.scrollToPosition(position)
        settle(300)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val opened = settle(3_000) ?: throw AssertionError(standIn.requests().toString())
        assertEquals(DetailTemplateActivity::class.java.name, opened.component?.className)
        return open(DetailTemplateActivity::class.java, opened).also { settle(2_000) }
    }

    private fun titles(page: Activity): List<String?> {
        val sections = page.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as TileAdapter
        return (0 until sections.itemCount).mapNotNull { sections.getItem(it).tile?.title }
    }
}

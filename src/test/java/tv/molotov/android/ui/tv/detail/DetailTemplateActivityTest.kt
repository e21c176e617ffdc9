package tv.molotov.android.ui.tv.detail

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.android.player.owner.PlayerTvActivity
import tv.molotov.network.api.MolotovApiConfig
import unnamed.R
import unnamed.ResourceIds

/** The TV programme page: a home programme tile's program_detail action (as the stand-in's programme tiles carry it) opens it. */
@Config(qualifiers = "television")
class DetailTemplateActivityTest : StandInScreens(tv = true) {
    /** A tap on the TV home's programme tile (the evening's first) opens that programme's page. */
    @Test
    fun aHomeProgramTileOpensItsPage() {
        val home = open(MainActivity::class.java, signIn())
        settle(3_000)
        while (shadowOf(app).nextStartedActivity != null) Unit // the screens that the sign-in started
        val list = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
        list.scrollToPosition(2)
        settle(300)
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0)!!.performClick()

        val opened = settle(3_000) ?: throw AssertionError(standIn.requests().toString())
        assertEquals(DetailTemplateActivity::class.java.name, opened.component?.className)
        val page = open(DetailTemplateActivity::class.java, opened)
        settle(2_000)
        assertTrue(standIn.requests().toString(), "GET /v2/programs/601 -> 200" in standIn.requests())
        assertTrue("Evening News: episode 1" in texts(page.window.decorView))
        // The rows keep the focused row (the episodes) at the top: the header is the first row.
        (page.supportFragmentManager.fragments.single() as DetailTemplateFragment).setSelectedPosition(0, false)
        settle(500)
        val texts = texts(page.window.decorView)
        assertTrue(texts.toString(), "Evening News" in texts)
    }

    /** The header's play button plays the programme's channel (801 is on channel 1) in the TV player. */
    @Test
    fun thePlayButtonOpensThePlayerOnTheProgrammesChannel() {
        val page = openProgramPage(DetailTemplateActivity::class.java, "801")
        (page.supportFragmentManager.fragments.single() as DetailTemplateFragment).setSelectedPosition(0, false)
        settle(500)

        val header = all(page.window.decorView).filterIsInstance<ProgramHeaderViewTv>().single { h -> "Morning Show" in texts(h) }
        header.findViewById<View>(R.id.btn_play)!!.performClick()

        assertEquals(PlayerTvActivity::class.java.name, settle()?.component?.className)
        assertTrue(standIn.requests().toString(), "GET /v2/me/assets/live/1 -> 200" in standIn.requests())
    }

    /** A tap on an episode card plays the episode: its asset (801's episodes are on channel 1) in the TV player. */
    @Test
    fun anEpisodeCardPlaysTheEpisode() {
        val page = openProgramPage(DetailTemplateActivity::class.java, "801")
        val label = all(page.window.decorView).single { (it as? TextView)?.text?.toString() == "Morning Show: episode 1" }
        generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        assertEquals(standIn.requests().toString(), PlayerTvActivity::class.java.name, settle()?.component?.className)
        assertTrue(standIn.requests().toString(), "GET /v2/me/assets -> 200" in standIn.requests())
    }

    /** With a config whose API root is set, a tap on an episode card asks for the episode's asset under that root. */
    @Test
    fun anEpisodeCardAsksForItsAssetUnderTheConfiguredApiRoot() {
        val page = openProgramPage(DetailTemplateActivity::class.java, "801")
        val config = MolotovApiConfig.toJson2()
        MolotovApiConfig.applyConfig(config.replace("\"apiRoot\":\"\"", "\"apiRoot\":\"${standIn.baseUrl()}root/\""))
        try {
            val label = all(page.window.decorView).single { (it as? TextView)?.text?.toString() == "Morning Show: episode 1" }
            generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            settle()

            assertTrue(standIn.requests().toString(), standIn.requests().any { it.startsWith("GET /root/v2/me/assets ") })
        } finally {
            MolotovApiConfig.applyConfig(config)
        }
    }

    /** An episode card held opens its options: "Add to favorites" adds the programme to the account's favourites, held again "Remove from favorites" removes it. */
    @Test
    fun anEpisodeCardsOptionsAddTheProgrammeToTheFavouritesAndRemoveIt() {
        val page = openProgramPage(DetailTemplateActivity::class.java, "801")
        favouriteFromOptions(page, "801") {
            generateSequence(all(page.window.decorView).single { (it as? TextView)?.text?.toString() == "Morning Show: episode 1" }) { it.parent as? View }.first { it.isLongClickable }
        }
    }

    /** Back on the page after leaving it, which reloads the page, one poster stays behind the rows. */
    @Test
    fun aReturnToThePageKeepsOnePoster() {
        val page = openProgramPage(DetailTemplateActivity::class.java, "801")
        val loads = { standIn.requests().count { it == "GET /v2/programs/801 -> 200" } }
        val before = loads()
        returnTo(page)
        repeat(60) { if (loads() == before) settle(250) }
        settle(500)
        val content = page.findViewById<ViewGroup>(android.R.id.content)!!
        assertEquals(1, all(content).count { it.id == ResourceIds.posterImage })
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Signs in with the TV's form (the detail page's client takes the form's session), up to the home's intent. */
    private fun signIn(): Intent {
        return signInByForm()!!
    }
}

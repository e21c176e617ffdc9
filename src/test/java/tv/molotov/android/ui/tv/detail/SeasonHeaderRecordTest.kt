package tv.molotov.android.ui.tv.detail

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import unnamed.R

/** The TV season page, opened from its tile on the series' page: its header's record button records the season, its favourite button adds the programme. */
@Config(qualifiers = "television")
class SeasonHeaderRecordTest : StandInScreens(tv = true) {
    @Test
    fun aSeasonTileOpensItsPageWhoseRecordButtonRecordsTheSeason() {
        val header = openSeasonHeader()
        assertTrue(all(header).any { (it as? TextView)?.text?.toString() == "City Lights, season 1" })
        val record = header.findViewById<View>(R.id.btn_record)!!
        assertEquals(View.VISIBLE, record.visibility)
        assertFalse(record.isSelected)
        record.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "POST /v3.2/me/actions/schedule-record -> 200" in standIn.requests())
        assertTrue(record.isSelected)
        // Undone: the stand-in's account is left as it was (its user data shows the recording to later tests).
        record.performClick()
        settle(2_000)
    }

    /** The header's favourite button adds the series' programme to the account's favourites, and pressed again removes it. */
    @Test
    fun theSeasonsFavouriteButtonAddsTheProgrammeAndRemovesIt() {
        favouriteFromButton(openSeasonHeader().findViewById(R.id.btn_my_favorite)!!, "802")
    }

    /** Signs in, opens the series 802's page, taps its "Season 1" tile and returns the season page's header. */
    private fun openSeasonHeader(): SeasonHeaderViewTv {
        val program = openProgramPage(DetailTemplateActivity::class.java, "802")
        val label = all(program.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == "Season 1" }
            ?: throw AssertionError(all(program.window.decorView).mapNotNull { (it as? TextView)?.text }.toString())
        generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        val opened = settle(3_000) ?: throw AssertionError(standIn.requests().toString())
        assertEquals(DetailTemplateActivity::class.java.name, opened.component?.className)
        val page = open(DetailTemplateActivity::class.java, opened)
        settle(2_000)
        assertTrue(standIn.requests().toString(), "GET /v2/seasons/802s1 -> 200" in standIn.requests())
        (page.supportFragmentManager.fragments.single() as DetailTemplateFragment).setSelectedPosition(0, false)
        settle(500)
        return all(page.window.decorView).filterIsInstance<SeasonHeaderViewTv>().single { it.visibility == View.VISIBLE }
    }
}

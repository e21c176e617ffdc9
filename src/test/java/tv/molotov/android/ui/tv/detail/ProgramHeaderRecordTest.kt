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

/** The TV programme page's record button, signed in with the stand-in's (free) account. */
@Config(qualifiers = "television")
class ProgramHeaderRecordTest : StandInScreens(tv = true) {
    /** A programme of the account's offer shows the button; pressing it records the programme and selects it. */
    @Test
    fun theRecordButtonShowsAndRecordsTheProgram() {
        val record = openRecordButton("801", "Morning Show")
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

    /** A programme of a channel outside the account's offer has no right to be recorded: the button stays hidden. */
    @Test
    fun aProgramOfAChannelOutsideTheOfferHasNoRecordButton() {
        assertEquals(View.GONE, openRecordButton("806", "Cartoon Time").visibility)
    }

    /** Signs in, opens the page of the channel pages' programme [id] ([title]), and returns its header's record button. */
    private fun openRecordButton(id: String, title: String): View {
        val page = openProgramPage(DetailTemplateActivity::class.java, id)
        (page.supportFragmentManager.fragments.single() as DetailTemplateFragment).setSelectedPosition(0, false)
        settle(500)
        // The rows may hold more than one header view: the one bound to the programme shows its title.
        val headers = all(page.window.decorView).filterIsInstance<ProgramHeaderViewTv>()
        val header = headers.singleOrNull { h -> all(h).any { (it as? TextView)?.text?.toString() == title } }
            ?: throw AssertionError(headers.map { h -> "${h.isShown} " + all(h).mapNotNull { (it as? TextView)?.text } })
        return header.findViewById<View>(R.id.btn_record)!!
    }
}

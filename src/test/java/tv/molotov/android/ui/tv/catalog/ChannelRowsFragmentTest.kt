package tv.molotov.android.ui.tv.catalog

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.component.TileOptionsDialogFragment
import tv.molotov.android.ui.tv.FragmentHolderActivity
import tv.molotov.android.ui.tv.detail.DetailTemplateActivity
import unnamed.R

/** The TV channel page (ChannelRowsFragment in the fragment holder), opened by a channel's uid through the navigator. */
@Config(qualifiers = "television")
class ChannelRowsFragmentTest : StandInScreens(tv = true) {
    /** The options dialog of an episode card (held) on a programme's page: its channel logo opens the channel's page with its rows. */
    @Test
    fun theOptionsDialogsChannelLogoOpensTheChannelsPage() {
        val program = openProgramPage(DetailTemplateActivity::class.java, "602")
        val label = all(program.window.decorView).single { (it as? TextView)?.text?.toString() == "Mountain Rescue: episode 1" }
        generateSequence(label) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
        settle(2_000)
        program.supportFragmentManager.fragments.filterIsInstance<TileOptionsDialogFragment>().single()
            .requireView().findViewById<View>(R.id.channelLogo)!!.performClick()

        val opened = settle(3_000) ?: throw AssertionError(standIn.requests().toString())
        assertEquals(ChannelRowsFragment::class.java.name, opened.getStringExtra("fragment_name"))
        val page = open(FragmentHolderActivity::class.java, opened).also { settle(2_000) }
        assertTrue(standIn.requests().toString(), "GET /v2/channels/1 -> 200" in standIn.requests())
        val texts = all(page.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        assertTrue(texts.toString(), "Morning Show" in texts)
    }
}

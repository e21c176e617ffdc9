package tv.molotov.android.ui.mobile.detail

import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.android.ui.mobile.store.ProductOfferFragment
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.R

/** A programme's offer page, opened by a program_offer action on the phone home (no stand-in page sends one): the programme, and its footer's button opens the store offer of the bundle that holds its channel. */
class DetailOfferFragmentTest : StandInScreens(tv = false) {
    @Test
    fun aProgramOfferActionOpensTheOfferWhoseButtonOpensTheBundlesStoreOffer() {
        // The page's client sends the session that the form stores.
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        while (shadowOf(app).nextStartedActivity != null) Unit
        GlobalContext.get().get<ActionResolver>().resolveAction(BackendActionEntity.Navigation(
            "${standIn.baseUrl()}v2/programs/806/offer", BackendActionEntity.Navigation.Template.PROGRAM_OFFER))
        settle(2_000)

        assertTrue(standIn.requests().toString(), "GET /v2/programs/806/offer -> 200" in standIn.requests())
        val page = opened<DetailOfferFragment>(home).requireView()
        assertEquals("Cartoon Time", page.findViewById<OfferProgramHeaderView>(R.id.program_header)!!.findViewById<TextView>(R.id.title)!!.text.toString())
        val buttons = page.findViewById<ViewGroup>(R.id.action_button_container)!!
        assertEquals(listOf("Subscribe to Family pack"), all(buttons).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.filter { it.isNotEmpty() })

        buttons.getChildAt(0).performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "GET /v2/me/options/11 -> 200" in standIn.requests())
        opened<ProductOfferFragment>(home)
    }

    private inline fun <reified T> opened(home: MainActivity): T =
        home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().single()
}

package tv.molotov.android.deleteadvertising.presentation

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import tv.molotov.StandInScreens
import tv.molotov.android.payment.recap.presentation.LandingPaymentActivity
import tv.molotov.component.iap.domain.manager.IapManager
import tv.molotov.standin.StandInIapManager
import unnamed.ContentListAdapter
import unnamed.R
import unnamed.SectionItem

/** The phone's ad removal page, opened from the home's ad row link: its offers, a card's choice, and the buy button's purchase, which stays unpaid. */
class DeleteAdvertisingFragmentTest : StandInScreens(tv = false) {
    @Test
    fun theAdRowLinkOpensTheOfferWhosePurchaseStaysUnpaid() {
        val home = openHomeSignedIn()
        while (shadowOf(app).nextStartedActivity != null) Unit
        val list = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
        val row = (list.adapter as ContentListAdapter).currentList.indexOfFirst { it is SectionItem.SectionAdvertising }
        list.scrollToPosition(row)
        settle(300)
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.viewMoreText)!!.performClick()
        settle(2_000)

        assertTrue(standIn.requests().toString(), "GET /v3/me/advertising -> 200" in standIn.requests())
        val page = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DeleteAdvertisingFragment>().single().requireView()
        fun text(id: Int) = page.findViewById<TextView>(id)!!.text.toString()
        assertEquals("Watch without ads", text(R.id.title_text))
        assertEquals(listOf("Monthly", "Yearly"), listOf(R.id.first_bundle_card, R.id.second_bundle_card).map {
            page.findViewById<View>(it)!!.findViewById<TextView>(R.id.title_text_view)!!.text.toString() })
        // The first offer is selected; a tap on the second selects it and its buy label shows.
        assertEquals("Remove ads for 1.99 € a month", text(R.id.button))
        page.findViewById<View>(R.id.second_bundle_card)!!.performClick()
        settle(300)
        assertEquals("Remove ads for 19.99 € a year", text(R.id.button))

        page.findViewById<View>(R.id.button)!!.performClick()
        val opened = settle(3_000) ?: throw AssertionError(standIn.requests().toString())
        assertEquals(LandingPaymentActivity::class.java.name, opened.component?.className)
        val recap = open(LandingPaymentActivity::class.java, opened)
        val store = GlobalContext.get().get<IapManager>() as StandInIapManager
        repeat(60) { if (store.purchasesAsked.isEmpty() || !recap.isFinishing) settle(250) }
        // The recap asked the store for the chosen product; the store answered unpaid and the recap closed.
        assertEquals(listOf("no_ads_yearly"), store.purchasesAsked)
        assertTrue(recap.isFinishing)
    }
}

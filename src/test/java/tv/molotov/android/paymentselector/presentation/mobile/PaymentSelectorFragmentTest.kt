package tv.molotov.android.paymentselector.presentation.mobile

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import tv.molotov.StandInScreens
import tv.molotov.android.libs.design_system.databinding.ItemChannelBinding
import tv.molotov.android.paymentselector.databinding.FragmentPaymentSelectorBinding
import tv.molotov.component.iap.domain.manager.IapManager
import tv.molotov.standin.StandInIapManager
import tv.molotov.navigation.Navigator
import unnamed.BindingViewHolder
import unnamed.NavigationTarget
import unnamed.R

/** A bundle's offers, opened from the phone home: the offers shown, one chosen, its purchase refused by the store. */
class PaymentSelectorFragmentTest : StandInScreens(tv = false) {
    @Test
    fun aLockedChannelOpensItsBundlesOffersAndAPurchaseStaysUnpaid() {
        val home = openHomeSignedIn()
        // The second row is the bundle the account lacks ("Family pack"); its channel opens the bundle's offers.
        val list = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
        val carousel = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!
        ((carousel.getChildViewHolder(carousel.getChildAt(0)!!) as BindingViewHolder<*>).binding as ItemChannelBinding).card.performClick()
        settle(3_000)

        assertTrue(standIn.requests().toString(), "GET /v2/me/offers/11 -> 200" in standIn.requests())
        val page: Fragment = home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.fragments.last()
        assertEquals(PaymentSelectorFragment::class.java.name, page.javaClass.name)
        val view = page.requireView()
        val binding = DataBindingUtil.getBinding<FragmentPaymentSelectorBinding>(view)!!
        assertEquals("Subscribe to Family pack", binding.titleText!!.text.toString())
        val monthly = view.findViewById<View>(R.id.monthly_offer_card)!!
        val yearly = view.findViewById<View>(R.id.yearly_offer_card)!!
        assertEquals(listOf("Monthly", "Yearly"), listOf(monthly, yearly).map { it.findViewById<TextView>(R.id.title_text)!!.text.toString() })
        // The offer the page selects comes selected; choosing the other selects it and labels the button with its price.
        assertEquals(listOf(true, false), listOf(monthly.isSelected, yearly.isSelected))
        yearly.performClick()
        settle(500)
        assertEquals(listOf(false, true), listOf(monthly.isSelected, yearly.isSelected))
        val confirm = binding.confirmButton!!
        assertEquals("Subscribe for 49.99 € a year", confirm.text.toString())

        confirm.performClick()
        // The store was asked for the chosen product and answered unpaid: the app says so and the offers stay.
        assertEquals(StandInIapManager.UNPAID, shownMessage(home.window.decorView))
        assertEquals(listOf("bundle_11_yearly"), (GlobalContext.get().get<IapManager>() as StandInIapManager).purchasesAsked)
        assertTrue(page.isResumed)
        assertTrue(confirm.isEnabled)
    }

    /** Offers that the API refuses (the account's own bundle): the page says the purchase can't be made and offers nothing to buy. */
    @Test
    fun offersThatFailToLoadShowTheErrorAndNothingToBuy() {
        val home = openHomeSignedIn()
        GlobalContext.get().get<Navigator>().handle(NavigationTarget.ScreenTarget.PaymentSelector("${standIn.baseUrl()}v2/me/offers/10"))
        val message = shownMessage(home.window.decorView)

        assertTrue(standIn.requests().toString(), "GET /v2/me/offers/10 -> 409" in standIn.requests())
        val page: Fragment = home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.fragments.last()
        val binding = DataBindingUtil.getBinding<FragmentPaymentSelectorBinding>(page.requireView())!!
        assertEquals(page.getString(tv.molotov.android.paymentselector.R.string.payment_selector_error_message), message)
        assertFalse(binding.confirmButton!!.isEnabled)
        assertTrue((GlobalContext.get().get<IapManager>() as StandInIapManager).purchasesAsked.isEmpty())
    }

}

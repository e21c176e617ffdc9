package tv.molotov.android.paymentselector.presentation.tv

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.libs.design_system.databinding.ItemChannelBinding
import tv.molotov.android.paymentselector.databinding.FragmentPaymentSelectorBinding
import tv.molotov.android.tech.navigation.PaymentSelectorPageLauncherActivity
import tv.molotov.android.webview.presentation.WebViewActivity
import tv.molotov.component.iap.domain.manager.IapManager
import tv.molotov.standin.StandInIapManager
import unnamed.BindingViewHolder
import unnamed.R

/** The TV store: a bundle's offers, opened from the TV home's channel of a bundle the account lacks. */
@Config(qualifiers = "television")
class PaymentSelectorActivityTest : StandInScreens(tv = true) {
    @Test
    fun aLockedChannelOpensItsBundlesOffersAndAPurchaseStaysUnpaid() {
        val home = openHomeSignedIn()
        // The second row is the bundle the account lacks ("Family pack"): its channel opens, through the TV navigator, the offers' screen.
        val list = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
        val carousel = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!
        ((carousel.getChildViewHolder(carousel.getChildAt(0)!!) as BindingViewHolder<*>).binding as ItemChannelBinding).card.performClick()
        val launching = settle(5_000)!!
        assertEquals(PaymentSelectorPageLauncherActivity::class.java.name, launching.component?.className)
        open(PaymentSelectorPageLauncherActivity::class.java, launching)
        val selecting = settle(3_000)!!
        assertEquals(PaymentSelectorActivity::class.java.name, selecting.component?.className)
        val selector = open(PaymentSelectorActivity::class.java, selecting)
        val binding = DataBindingUtil.getBinding<FragmentPaymentSelectorBinding>(selector.findViewById<ViewGroup>(R.id.payment_selector_fragment_container)!!.getChildAt(0))!!
        val confirm = binding.confirmButton!!
        // The page comes, then (a moment later on TV) the offer it selects, which takes the focus.
        repeat(100) { if (!confirm.isEnabled) settle(50) }

        assertTrue(standIn.requests().toString(), "GET /v2/me/offers/11 -> 200" in standIn.requests())
        assertEquals("Subscribe to Family pack", binding.titleText!!.text.toString())
        val monthly = selector.findViewById<View>(R.id.monthly_offer_card)!!
        val yearly = selector.findViewById<View>(R.id.yearly_offer_card)!!
        assertEquals(listOf("Monthly", "Yearly"), listOf(monthly, yearly).map { it.findViewById<TextView>(R.id.title_text)!!.text.toString() })
        assertEquals(listOf(true, false), listOf(monthly.isSelected, yearly.isSelected))
        assertTrue(monthly.isFocused)
        // The D-pad moves to the other offer and presses it: it is selected and labels the button with its price.
        yearly.requestFocus()
        yearly.performClick()
        settle(500)
        assertEquals(listOf(false, true), listOf(monthly.isSelected, yearly.isSelected))
        assertEquals("Subscribe for 49.99 € a year", confirm.text.toString())
        confirm.performClick()

        // The store was asked for the chosen product and answered unpaid: the offers' screen says so and stays.
        assertEquals(StandInIapManager.UNPAID, shownMessage(selector.window.decorView))
        assertEquals(listOf("bundle_11_yearly"), (GlobalContext.get().get<IapManager>() as StandInIapManager).purchasesAsked)
        assertFalse(selector.isFinishing)
        assertTrue(confirm.isEnabled)
    }

    /** Offers that the API refuses (the account's own bundle): the screen says the purchase can't be made and offers nothing to buy. */
    @Test
    fun offersThatFailToLoadShowTheErrorAndNothingToBuy() {
        openHomeSignedIn()
        val selector = open(PaymentSelectorActivity::class.java, PaymentSelectorActivity.createIntent(app, "${standIn.baseUrl()}v2/me/offers/10"))
        val message = shownMessage(selector.window.decorView)

        assertTrue(standIn.requests().toString(), "GET /v2/me/offers/10 -> 409" in standIn.requests())
        val binding = DataBindingUtil.getBinding<FragmentPaymentSelectorBinding>(selector.findViewById<ViewGroup>(R.id.payment_selector_fragment_container)!!.getChildAt(0))!!
        assertEquals(selector.getString(tv.molotov.android.paymentselector.R.string.payment_selector_error_message), message)
        assertFalse(binding.confirmButton!!.isEnabled)
        assertTrue((GlobalContext.get().get<IapManager>() as StandInIapManager).purchasesAsked.isEmpty())
    }

    /** The offers' privacy button (the page's first button, a web_view action): the TV opens the app's web page on its link. */
    @Test
    fun thePrivacyButtonOpensItsWebPage() {
        openHomeSignedIn()
        val selector = open(PaymentSelectorActivity::class.java, PaymentSelectorActivity.createIntent(app, "${standIn.baseUrl()}v2/me/offers/11"))
        val privacy = DataBindingUtil.getBinding<FragmentPaymentSelectorBinding>(selector.findViewById<ViewGroup>(R.id.payment_selector_fragment_container)!!.getChildAt(0))!!.legalText!!
        repeat(100) { if (privacy.text.isNullOrEmpty()) settle(50) }
        assertEquals("Privacy", privacy.text.toString())
        privacy.performClick()

        val opening = settle(3_000)!!
        assertEquals(WebViewActivity::class.java.name, opening.component?.className)
        val link = "${standIn.baseUrl()}legal/privacy"
        assertEquals(link, opening.getStringExtra("url"))
        val page = open(WebViewActivity::class.java, opening)
        settle(1_000)
        val loaded = shadowOf(all(page.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl
        assertTrue(loaded, loaded!!.startsWith(link))
    }

    /** The page cancels the payment (its script's Android.cancel()) and the screen is recreated, as after a rotation, during the wait: the page closes with the unpaid result. */
    @Test
    fun aPaymentCancelledBeforeARotationStillClosesThePage() {
        openHomeSignedIn()
        val page = open(WebViewActivity::class.java, WebViewActivity.createIntent(app, "${standIn.baseUrl()}legal/privacy", null))
        cancelOnPage(page)
        val rotated = recreate(page)
        repeat(60) { if (!rotated.isFinishing) settle(250) }

        assertTrue(rotated.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(rotated).resultCode)
        assertFalse(shadowOf(rotated).resultIntent.getBooleanExtra("output_payment_response_isSuccess", true))
    }

    /** The page cancels the payment and the user leaves the app during the wait: back on the page, it closes with the unpaid result. */
    @Test
    fun aPaymentCancelledWhileAwayClosesThePageOnReturn() {
        openHomeSignedIn()
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, WebViewActivity.createIntent(app, "${standIn.baseUrl()}legal/privacy", null)).setup()
        val page = screen.get()
        cancelOnPage(page)
        screen.pause().stop()
        settle(6_000)
        screen.restart().resume()
        repeat(60) { if (!page.isFinishing) settle(250) }

        assertTrue(page.isFinishing)
        assertFalse(shadowOf(page).resultIntent.getBooleanExtra("output_payment_response_isSuccess", true))
        screen.pause().stop().destroy()
    }

    /** The page leads to another host that asks for HTTP authentication: the environment's web credentials are not sent there. */
    @Test
    fun anotherHostsAuthenticationRequestGetsNoCredentials() {
        openHomeSignedIn()
        val page = open(WebViewActivity::class.java, WebViewActivity.createIntent(app, "${standIn.baseUrl()}legal/privacy", null))
        settle(1_000)
        val web = all(page.window.decorView).filterIsInstance<WebView>().single()
        val answers = mutableListOf<String>()
        shadowOf(web).webViewClient.onReceivedHttpAuthRequest(web, object : HttpAuthHandler() {
            override fun proceed(username: String?, password: String?) { answers += "proceed" }
            override fun cancel() { answers += "cancel" }
        }, "elsewhere.example", "Restricted")

        assertEquals(listOf("cancel"), answers)
    }

    /** Calls the page script's Android.cancel(), once the page has its script bridge. */
    private fun cancelOnPage(page: Activity) {
        val web = all(page.window.decorView).filterIsInstance<WebView>().single()
        repeat(60) { if (shadowOf(web).getJavascriptInterface("Android") == null) settle(250) }
        val bridge = shadowOf(web).getJavascriptInterface("Android")!!
        bridge.javaClass.getDeclaredMethod("cancel").apply { isAccessible = true }.invoke(bridge)
    }
}

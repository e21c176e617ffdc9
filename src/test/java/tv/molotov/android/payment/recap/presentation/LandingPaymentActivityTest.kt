package tv.molotov.android.payment.recap.presentation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import tv.molotov.StandInScreens
import tv.molotov.component.iap.domain.manager.IapManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.standin.StandInIapManager

/** The in-app purchase recap, opened by a payment-before-pay-summary action on the phone home: it asks the store for the product, which stays unpaid. */
class LandingPaymentActivityTest : StandInScreens(tv = false) {
    @Test
    fun aBeforePaySummaryActionOpensTheRecapWhosePurchaseStaysUnpaid() {
        val home = openHomeSignedIn()
        while (shadowOf(app).nextStartedActivity != null) Unit
        val url = "${standIn.baseUrl()}v2/me/options/11/summary"
        GlobalContext.get().get<ActionResolver>().resolveAction(
            BackendActionEntity.Navigation(url, BackendActionEntity.Navigation.Template.PAYMENT_IAP))

        val opened = settle(3_000) ?: throw AssertionError(standIn.requests().toString())
        assertEquals(LandingPaymentActivity::class.java.name, opened.component?.className)
        val recap = open(LandingPaymentActivity::class.java, opened)
        val store = GlobalContext.get().get<IapManager>() as StandInIapManager
        repeat(60) { if (store.purchasesAsked.isEmpty() || !recap.isFinishing) settle(250) }
        assertTrue(standIn.requests().toString(), "GET /v2/me/options/11/summary -> 200" in standIn.requests())
        // The recap asked the store for the bundle's first offer; the store answered unpaid and the recap closed.
        assertEquals(listOf("bundle_11_monthly"), store.purchasesAsked)
        assertTrue(recap.isFinishing)
    }
}

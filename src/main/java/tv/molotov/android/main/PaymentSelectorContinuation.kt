/*
 * Suspending callback that opens the payment selector through App.crashReporter, but only for a
 * Navigation entity whose template is PAYMENT_SELECTOR.
 */
package tv.molotov.android.main

import tv.molotov.android.App
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

internal class PaymentSelectorContinuation(
    private val activity: MainActivity,
) : suspend (BackendActionEntity) -> Unit {
    override suspend fun invoke(entity: BackendActionEntity) {
        if (entity is BackendActionEntity.Navigation && entity.template == BackendActionEntity.Navigation.Template.PAYMENT_SELECTOR) {
            // A null requestUrl skips the call, as does any other entity type.
            entity.requestUrl?.let { App.crashReporter.openPaymentSelector(activity, it) }
        }
    }
}

package tv.molotov.android.paymentselector.domain.usecase

import kotlinx.coroutines.CoroutineScope
import unnamed.PaymentSelectorViewModel
import unnamed.Result

/**
 * Handle Purchase callback and return an action for the app.
 */
interface HandlePurchaseResultUseCase {
    /**
     * Returns the action at once; any further work runs in the given scope.
     */
    operator fun invoke(
        coroutineScope: CoroutineScope,
        result: Result<String, String>,
    ): PaymentSelectorViewModel.ViewAction
}

/*
 * Builds a HandlePurchaseResultUseCase that passes each purchase result to SetIapResultUseCase and
 * turns it into a payment selector view action: a success dismisses the screen, and a failure
 * produces a failed action that carries the error.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import tv.molotov.android.paymentselector.domain.usecase.HandlePurchaseResultUseCase
import tv.molotov.core.iap.domain.model.IapResultEntity
import tv.molotov.core.iap.domain.usecase.SetIapResultUseCase

/**
 * Factory to create an instance of [HandlePurchaseResultUseCase], with the dependencies required
 * to run the function.
 */
fun create(setIapResultUseCase: SetIapResultUseCase): HandlePurchaseResultUseCase {
    return object : HandlePurchaseResultUseCase {
        override fun invoke(
            coroutineScope: CoroutineScope, result: Result<String, String>
        ): PaymentSelectorViewModel.ViewAction {
            // Each branch stores the result first and then picks the action; for example,
            // Failure("x") stores IapResultEntity.Failure("x") and returns FailedAction("x").
            return when (result) {
                is Result.Success -> {
                    setIapResultUseCase(IapResultEntity.Success(result.value))
                    PaymentSelectorViewModel.ViewAction.DismissAction
                }

                is Result.Failure -> {
                    setIapResultUseCase(IapResultEntity.Failure(result.error))
                    PaymentSelectorViewModel.ViewAction.FailedAction(result.error)
                }
            }
        }
    }
}

/*
 * Passes a successful purchase result's actions to the activity, substituting an empty value when
 * actions is null.
 */
package tv.molotov.android.main

import tv.molotov.android.payment.recap.presentation.contract.IapResult

internal suspend fun MainActivity.handleIapResult(result: IapResult) {
    if (result.isSuccess) {
        onIapPurchaseSuccess(result.actions.orEmpty())
    }
}

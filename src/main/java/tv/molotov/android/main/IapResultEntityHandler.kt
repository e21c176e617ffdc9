/*
 * Forwards only successful in-app purchase results, with their actions JSON, to the activity;
 * every other result is ignored.
 */
package tv.molotov.android.main

import tv.molotov.core.iap.domain.model.IapResultEntity

internal suspend fun MainActivity.handleIapResultEntity(iapResult: IapResultEntity) {
    when (iapResult) {
        is IapResultEntity.Success -> {
            onIapPurchaseSuccess(iapResult.actionsJson)
        }

        else -> {}
    }
}

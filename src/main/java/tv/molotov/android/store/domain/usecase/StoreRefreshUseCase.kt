/*
 * Use-case contract called like a function to refresh the store, yielding Unit or
 * DefaultErrorEntity.
 */
package tv.molotov.android.store.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Outcome

interface StoreRefreshUseCase {

    suspend operator fun invoke(): Outcome<DefaultErrorEntity, Unit>

}

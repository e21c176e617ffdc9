/*
 * Declares a suspending fetch that yields a dialog, or a DefaultErrorEntity on failure, as an
 * Either.
 */
package tv.molotov.core.dialog.data.datasource

import tv.molotov.core.dialog.domain.model.DialogEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import arrow.core.Either

interface DialogDataSource {
    suspend fun fetchDialog(): Either<DefaultErrorEntity, DialogEntity>
}

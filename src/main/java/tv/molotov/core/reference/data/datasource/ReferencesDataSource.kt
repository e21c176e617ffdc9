/*
 * Remote-side contract: one suspend call that yields references or a default error entity.
 */
package tv.molotov.core.reference.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.References
import unnamed.Result

interface ReferencesDataSource {
    suspend fun getReferences(): Result<DefaultErrorEntity, References>
}

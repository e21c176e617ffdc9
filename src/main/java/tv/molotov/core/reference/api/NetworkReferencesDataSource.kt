/*
 * Fetches references from the network API and turns the response into the Result that
 * ReferencesDataSource callers receive.
 */
package tv.molotov.core.reference.api

import tv.molotov.core.reference.data.datasource.ReferencesDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchRequest
import unnamed.References
import unnamed.Result
import unnamed.ReferencesMapper.toReferences

class NetworkReferencesDataSource(private val api: ReferencesApi) : ReferencesDataSource {

    /**
     * A failure passes through unchanged, while a success payload goes through toReferences, which
     * itself yields a Result.
     */
    override suspend fun getReferences(): Result<DefaultErrorEntity, References> =
        when (val result = launchRequest { api.getReferences() }) {
            is Result.Failure -> result
            is Result.Success -> result.value.toReferences()
        }
}

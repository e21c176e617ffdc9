/*
 * Contract for any source of pre-app-start actions, returning either a DefaultErrorEntity or the
 * list.
 */
package tv.molotov.core.preAppstart.data

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

interface PreAppStartDataSource {
    suspend fun getPreAppStart(): Result<DefaultErrorEntity, List<BackendActionEntity>>
}

package tv.molotov.core.preAppstart.domain

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

/**
 * Errors returned here have already passed through ErrorMapper in the data-layer implementation.
 */
interface PreAppStartRepository {

    /**
     * Gets backend actions that has to be executed before executing the whole application.
     */
    suspend fun getPreAppStart(): Result<DefaultErrorEntity, List<BackendActionEntity>>
}

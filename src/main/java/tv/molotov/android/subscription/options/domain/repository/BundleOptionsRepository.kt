package tv.molotov.android.subscription.options.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.BundleOptionDetailsEntity
import unnamed.BundleOptionsEntity
import unnamed.Result

/**
 * Describe available bundles options
 */
interface BundleOptionsRepository {

    /**
     * Refresh bundle options
     */
    suspend fun refreshBundleOptions(): Result<DefaultErrorEntity, Unit>

    /**
     * Refresh bundle option
     */
    suspend fun refreshBundleOption(url: String): Result<DefaultErrorEntity, Unit>

    /**
     * Get bundle options flow
     */
    fun getBundleOptionsFlow(): Flow<BundleOptionsEntity?>

    /**
     * Get bundle option details for specific one, via its URL
     */
    fun getBundleOptionDetailsFlow(url: String): Flow<BundleOptionDetailsEntity?>

    /**
     * Save the action to be executed.
     */
    fun saveExecuteAction(actionToBeSaved: BackendActionEntity)

    /**
     * Consumes the saved execute action.
     *
     * @return BackendAction, null if not set
     */
    fun consumeExecuteAction(): BackendActionEntity?

    /**
     * Get the saved execute action
     */
    fun getSavedExecuteAction(): BackendActionEntity?

    /**
     * Save the execute Action to {@link #getSavedExecuteAction()}
     */
    fun setSavedExecuteAction(action: BackendActionEntity?)
}

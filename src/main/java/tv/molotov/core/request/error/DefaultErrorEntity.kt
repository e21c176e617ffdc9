package tv.molotov.core.request.error

import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.ErrorInfo

/**
 * Base class of the default request errors.
 * @see ErrorInfo
 */
sealed class DefaultErrorEntity(
    override val error: String? = null,
    override val throwable: Throwable? = null
) : ErrorInfo(error, throwable) {
    /**
     * Network error.
     * @param error Error message.
     * @param throwable Error throwable.
     *
     * @see ErrorInfo
     */
    data class Network(
        override val error: String? = null,
        override val throwable: Throwable? = null
    ) : DefaultErrorEntity(error, throwable)

    /**
     * Cancellation error.
     * @param error Error message.
     * @param throwable Error throwable.
     *
     * @see ErrorInfo
     */
    data class Cancellation(
        override val error: String?,
        override val throwable: Throwable? = null
    ) : DefaultErrorEntity(error, throwable)

    /**
     * Error carrying backend actions to execute.
     * @param error Error message.
     * @param throwable Error throwable.
     * @param executeActions Backend actions attached to the error.
     *
     * @see ErrorInfo
     */
    data class ErrorWithExecuteActions(
        override val error: String?,
        override val throwable: Throwable? = null,
        val executeActions: List<BackendActionEntity>
    ) : DefaultErrorEntity(error, throwable)

    /**
     * Error with a message.
     * @param error Error message.
     * @param throwable Error throwable.
     * @param errorCode The code of the error.
     *
     * @see ErrorInfo
     */
    data class ErrorWithMessage(
        override val error: String,
        override val throwable: Throwable? = null,
        val errorCode: Int? = null
    ) : DefaultErrorEntity(error, throwable)

    /**
     * Unknown error.
     * @param error Error message.
     * @param throwable Error throwable.
     *
     * @see ErrorInfo
     */
    data class Unknown(
        override val error: String? = null,
        override val throwable: Throwable? = null
    ) : DefaultErrorEntity(error, throwable)
}

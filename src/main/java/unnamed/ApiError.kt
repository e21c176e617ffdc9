package unnamed

import tv.molotov.model.action.Action

/**
 * An error that the API answered with, or that a call failed with: the HTTP status, the API's own
 * error code, the messages for the user and for the developer, and the actions to run.
 */
class ApiError(
    val statusCode: Int,
    val internalStatusCode: Int,
    val userReadableMessage: String?,
    val developerTechnicalMessage: String?,
    val actions: List<Action>?,
) {
    /** The API's own error code. */
    val errorCode: Int
        get() = internalStatusCode

    val code: Int
        get() = internalStatusCode

    /** The message meant for the user. */
    val message: String?
        get() = userReadableMessage

    /** The technical message, for developers. */
    val details: String?
        get() = developerTechnicalMessage

    fun displayMessage(): String? = userReadableMessage

    /** The user's message, or the technical one where the API gave none. */
    fun errorMessage(): String? = userReadableMessage ?: developerTechnicalMessage

    override fun toString(): String =
        "ApiError(statusCode=$statusCode, errorCode=$internalStatusCode, message=$userReadableMessage, " +
            "details=$developerTechnicalMessage, actions=${actions?.size})"
}

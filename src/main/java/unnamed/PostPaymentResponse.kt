package unnamed

/**
 * backendActions defaults to null when no actions are given.
 *
 * @property isSuccess Whether the response was successful.
 * @property backendActions Backend actions of the response, if any.
 */
data class PostPaymentResponse(
    val isSuccess: Boolean,
    val backendActions: String? = null
)

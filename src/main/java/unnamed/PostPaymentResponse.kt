package unnamed

/**
 * backendActions defaults to null when no actions are given.
 */
data class PostPaymentResponse(
    val isSuccess: Boolean,
    val backendActions: String? = null
)

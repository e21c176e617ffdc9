package unnamed

/**
 * Holds the live page's one message and its active flag for the whole process.
 */
object LiveMessageStore {
    var message: String? = null
    var active: Boolean = false

    /**
     * Returns both fields to their initial values: no message, inactive.
     */
    fun reset() {
        message = null
        active = false
    }
}

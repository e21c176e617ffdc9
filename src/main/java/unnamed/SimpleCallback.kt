package unnamed

/** The end of a start-up request (the configuration): it succeeded, or it failed. */
abstract class SimpleCallback {
    abstract fun onSuccess()
    abstract fun onFailure()
}

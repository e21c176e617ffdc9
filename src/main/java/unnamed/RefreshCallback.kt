package unnamed

/**
 * The end of a user refresh that goes on the same way whether it succeeded or failed (the TV
 * payment screens: the payment is already done when the user is refreshed).
 */
abstract class RefreshCallback : SimpleCallback() {
    open fun onComplete() {}

    override fun onSuccess() = onComplete()

    override fun onFailure() = onComplete()
}

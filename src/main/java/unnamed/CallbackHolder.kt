package unnamed

/** The sign-up that waits for the consent screen: parked here, since an Intent cannot carry it. */
object CallbackHolder {
    var pendingAction: (() -> Unit)? = null
}

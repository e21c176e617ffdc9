package unnamed

/** Hears the end of a session clear: [clearEndSuccess] once the server ended it, else [clearEndProcess]. */
open class ClearSessionCallback {
    open fun clearEndSuccess() {}

    open fun clearEndProcess() {}
}

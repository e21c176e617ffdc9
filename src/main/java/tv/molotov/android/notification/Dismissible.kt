package tv.molotov.android.notification

/**
 * An element that can be dismissed
 */
interface Dismissible {
    /**
     * Nothing is returned, so callers cannot tell whether anything was dismissed.
     */
    fun dismiss()
}

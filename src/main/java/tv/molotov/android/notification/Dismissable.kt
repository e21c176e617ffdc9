package tv.molotov.android.notification

/**
 * Interface for objects that can be dismissed.
 */
interface Dismissable {

    /**
     * Remove user interface element from foreground.
     */
    fun dismiss()
}

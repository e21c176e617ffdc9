package tv.molotov.android.ui.tv.home

/**
 * Implemented by activities that host a top menu.
 */
interface TopMenuListener {
    /**
     * Returns true if focus is currently on the top menu.
     */
    fun isFocusOnMenu(): Boolean
}

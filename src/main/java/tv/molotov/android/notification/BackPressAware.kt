package tv.molotov.android.notification

/**
 * Intercepts a potential back press event
 */
interface BackPressAware {
    /**
     * The Boolean result tells the caller whether the back press was intercepted.
     */
    fun onBackPressed(): Boolean
}

package tv.molotov.android.ui.mobile.player;

/**
 * Lets the overlay suspend and restore its auto-hide
 */
public interface AutoHideCallback {
    /**
     * Auto-hide stopped
     */
    void disableAutoHide();

    /**
     * Auto-hide restored
     */
    void enableAutoHide();
}

/*
 * Callback pair notified when the player overlay is shown or hidden.
 */
package tv.molotov.android.player.toolbox;

public interface UiVisibilityCallback {
    void onShowOverlay();
    void onHideOverlay();
}

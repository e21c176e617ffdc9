/*
 * Lets a component switch automatic hiding on and off.
 */
package tv.molotov.android.player;

public interface AutoHideCallback {
    void enableAutoHide();

    void disableAutoHide();
}

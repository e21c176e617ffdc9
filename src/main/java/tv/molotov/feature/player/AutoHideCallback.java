/*
 * Lets callers switch an implementer's automatic hiding on or off.
 */
package tv.molotov.feature.player;

public interface AutoHideCallback {

    void enableAutoHide();

    void disableAutoHide();
}

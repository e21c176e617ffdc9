/*
 * Lets a caller turn an automatic hiding behaviour off and back on.
 */
package tv.molotov.playerfeature;

public interface AutoHideCallback {

    void disableAutoHide();

    void enableAutoHide();
}

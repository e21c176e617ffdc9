/*
 * Callback contract with a single no-argument method fired on a double tap.
 */
package tv.molotov.android.component.listener;

public interface DoubleTapListener {
    void onDoubleTap();
}

/*
 * Callback interface for a double tap; its one method takes no event details.
 */
package tv.molotov.android.component.mobile.listener;

public interface DoubleTapListener {
	void onDoubleTap();
}

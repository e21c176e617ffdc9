package tv.molotov.android.branoren.core.widget.scroll;

/**
 * Listener used to communicate scroll events.
 */
public interface ScrollDirectionListener {

    /**
     * Scrolling down.
     */
    void onScrollDown();

    /**
     * Scrolling up.
     */
    void onScrollUp();
}

package tv.molotov.android.mobile.component.listener;

/**
 * Implemented by screens whose content can be returned to the top on request.
 */
public interface ScrollToTopListener {

    /**
     * Scroll the content view to the top.
     */
    void scrollToTop();
}

package tv.molotov.android.toolbox;

import tv.molotov.model.tracking.TrackPage;

/**
 * Implemented by screens that report a page for tracking.
 */
public interface TrackingAware {
    /**
     * @return the page used for tracking
     */
    TrackPage getTrackingPage();
}

package com.branoren.tracker;

import com.branoren.tracker.event.TrackEvent;

/**
 * Interface to be implemented on each event to track decides if the event should be tracked or not.
 */
public interface TrackFilter {

    /**
     * @param event The event received to track.
     *
     * @return true if the event has to be tracked, false otherwise.
     */
    boolean shouldTrack(TrackEvent event);
}

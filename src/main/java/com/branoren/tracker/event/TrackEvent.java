package com.branoren.tracker.event;

/**
 * An event handed to the tracker; a {@link com.branoren.tracker.TrackFilter} decides whether it is tracked.
 */
public interface TrackEvent {
}

package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.molotov.android.cyrillx.tracker.TrackingEvent;
import tv.molotov.android.cyrillx.tracker.context.TrackerContext;
import tv.molotov.model.tracking.TrackPage;

/**
 * The app's tracker: it holds the tracker context (session, device, user) and hands every tracked
 * event, with that context, to the registered trackers in the order they were added.
 */
public final class Tracker {
    private static final List<EventFilterBase> trackers = new CopyOnWriteArrayList<>();

    private static TrackerContext context = new TrackerContext();

    private Tracker() {
    }

    /** Starts over with a new context and no trackers. */
    public static void init() {
        context = new TrackerContext();
        trackers.clear();
    }

    public static TrackerContext getContext() {
        return context;
    }

    public static void addTracker(EventFilterBase tracker) {
        trackers.add(tracker);
    }

    /**
     * Tracks the page as viewed, with whether a sign-in opened it and how many items it lists.
     */
    public static void trackPageView(TrackPage page, boolean fromLogin, int count) {
        page.putMetadata("from_login", String.valueOf(fromLogin));
        page.putMetadata("count", String.valueOf(count));
        TrackPageTracker.trackPage(page);
    }

    public static void track(TrackingEvent event) {
        event.setContext(context);
        for (EventFilterBase tracker : trackers) {
            tracker.dispatch(event);
        }
    }
}

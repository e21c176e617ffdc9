/*
 * Tracker.track passes each event to this filter through dispatch. accepts returns true only for
 * non-null events whose category is "player" and whose name is "stop_session". process then calls
 * the refresh with the context and helper given to the constructor.
 */
package unnamed;

import android.content.Context;

import tv.molotov.android.cyrillx.tracker.TrackingEvent;

/**
 * Refreshes the TV recommendations when a watch session stops, since what was watched changes
 * them.
 */
public class TrackerSetup extends EventFilterBase {
    private final Context context;
    private final StartupTasks recommendationsWorkHelper;

    public TrackerSetup(Context context, StartupTasks recommendationsWorkHelper) {
        this.context = context;
        this.recommendationsWorkHelper = recommendationsWorkHelper;
    }

    @Override
    protected boolean accepts(TrackingEvent event) {
        // The literals go first in equals, so a null category or name gives false rather than
        // throwing.
        return event != null && "player".equals(event.getCategory()) && "stop_session".equals(event.getName());
    }

    @Override
    protected void process(TrackingEvent event) {
        RecommendationsWorkUtils.refresh(context, recommendationsWorkHelper);
    }
}

package unnamed;

import android.util.Log;

import tv.molotov.android.cyrillx.tracker.TrackingEvent;

/** Writes every tracked event to the log, at the priority it is given (Log.WARN and so on). */
public class RetryPolicy extends EventFilterBase {
    private static final String TAG = "Tracker";
    private final int priority;

    public RetryPolicy(int priority) {
        this.priority = priority;
    }

    @Override
    protected boolean accepts(TrackingEvent event) {
        return event != null;
    }

    @Override
    protected void process(TrackingEvent event) {
        Log.println(priority, TAG, event.getCategory() + " / " + event.getName() + " " + event.getCustomAttributes());
    }
}

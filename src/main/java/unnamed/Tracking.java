package unnamed;

import android.app.Application;
import android.content.Context;

import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;

import tv.molotov.android.cyrillx.tracker.context.TrackerContext;

/**
 * The marketing SDK (Braze) as the Application joins it: its sessions follow the activities, and
 * its user is the tracker context's user.
 */
public final class Tracking {
    private Tracking() {
    }

    public static void initialize(Application application) {
        application.registerActivityLifecycleCallbacks(new BrazeActivityLifecycleCallbackListener());
    }

    public static void setUser(Context context, TrackerContext.User2 user) {
        if (user != null && user.getId() != null) {
            Braze.getInstance(context).changeUser(user.getId());
        }
    }
}

package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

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

    /** The home's own session and in-app messages, as its lifecycle goes. */
    public static void onActivityStarted(Activity activity) {
        Braze.getInstance(activity).openSession(activity);
    }

    public static void onActivityResumed(Activity activity) {
        BrazeInAppMessageManager.getInstance().registerInAppMessageManager(activity);
    }

    public static void onActivityPaused(Activity activity) {
        BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(activity);
    }

    public static void onActivityStopped(Activity activity) {
        Braze.getInstance(activity).closeSession(activity);
    }

    /** What the SDK holds of the user leaving is sent at once. */
    public static void onLogout(Context context) {
        Braze.getInstance(context).requestImmediateDataFlush();
    }

    /** In-app messages show on the resumed activity (the splash's names for the home's calls above). */
    public static void onResume(Activity activity) {
        onActivityResumed(activity);
    }

    public static void onPause(Activity activity) {
        onActivityPaused(activity);
    }

    /** Whether an in-app message is shown. */
    public static boolean isActive() {
        return BrazeInAppMessageManager.getInstance().isCurrentlyDisplayingInAppMessage();
    }

    public static void setUser(Context context, TrackerContext.User2 user) {
        if (user != null && user.getId() != null) {
            Braze.getInstance(context).changeUser(user.getId());
        }
    }
}

package unnamed;

import android.app.Application;
import android.content.Context;

import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import android.app.Activity;

import tv.molotov.android.cyrillx.tracker.context.TrackerContext;
import tv.molotov.model.business.User;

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

    /** Whether a marketing message is on screen (the splash then leaves the screen to it). */
    public static boolean isActive() {
        return BrazeInAppMessageManager.getInstance().isCurrentlyDisplayingInAppMessage();
    }

    /** The activity on screen may show marketing messages while it is resumed. */
    public static void onResume(Activity activity) {
        BrazeInAppMessageManager.getInstance().registerInAppMessageManager(activity);
    }

    public static void onPause(Activity activity) {
        BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(activity);
    }

    /** The signed-in user becomes the SDK's user. */
    public static void onLogin(Context context) {
        User user = UserCache.getUser();
        if (user != null && user.getId() != null) {
            Braze.getInstance(context).changeUser(user.getId());
        }
    }

    /** What the SDK holds of the user leaving is sent at once. */
    public static void onLogout(Context context) {
        Braze.getInstance(context).requestImmediateDataFlush();
    }
}

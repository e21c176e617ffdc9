/*
 * Keeps ordered lists of created and started activities from the Application lifecycle callbacks,
 * so callers can find the newest activity for which isAliveActivity holds, optionally one not in
 * picture-in-picture mode. Each resume and pause is forwarded to the tracker's resume and pause.
 * When the last started activity stops, reset runs with the startup tasks.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import tv.molotov.android.framework.LegacyRouter

class ActivityLifecycleTracker(
    private val adjustManager: AdjustTracker,
    private val recommendationsWorkHelper: StartupTasks
) : Application.ActivityLifecycleCallbacks {

    /**
     * Holds activities between onStart and onStop; when it becomes empty, reset runs.
     */
    private val startedActivities = mutableListOf<Activity>()
    /**
     * Ordered by creation, so the last matching entry is the most recently created activity.
     */
    private val createdActivities = mutableListOf<Activity>()

    fun findTopCreatedActivity(): Activity? =
        createdActivities.lastOrNull { it.isAliveActivity() }

    /**
     * Skips activities in picture-in-picture mode and returns the newest other one, or null.
     */
    fun findTopNonOverlayActivity(): Activity? = createdActivities.lastOrNull {
        it.isAliveActivity() && it.isInPipMode().not()
    }

    /**
     * Null when there is no such activity or the top one does not implement LegacyRouter.
     */
    fun getLegacyRouter() = findTopCreatedActivity() as? LegacyRouter

    fun hasActivityNamed(className: String) = createdActivities.any { it.simpleClassName() == className }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.log("${activity.javaClass.simpleName} onCreate(Bundle)")
        createdActivities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.log("${activity.javaClass.simpleName} onDestroy()")
        createdActivities.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.log("${activity.javaClass.simpleName} onPause()")
        adjustManager.pause()
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.log("${activity.javaClass.simpleName} onResume()")
        adjustManager.resume()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger.log("${activity.javaClass.simpleName} onSaveInstanceState(Bundle)")
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.log("${activity.javaClass.simpleName} onStart()")
        startedActivities.add(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.log("${activity.javaClass.simpleName} onStop()")
        startedActivities.remove(activity)

        // Example: A and B are started, then A stops and B stops; only B's stop empties the list
        // and triggers reset.
        if (startedActivities.size == 0) {
            // no activity is started anymore
            reset(recommendationsWorkHelper)
        }
    }
}

/*
 * Contract for an action that refreshes its own state from a VideoContent and then runs itself for
 * an Activity.
 */
package tv.molotov.android.ActionTv;

import android.app.Activity;

import tv.molotov.model.business.VideoContent;

public interface SelfContainedAction {

    void updateState(VideoContent videoContent);

    void performAction(
            Activity activity, VideoContent videoContent, android.support.v17.leanback.widget.b action, String source,
            String callerTag
    );
}

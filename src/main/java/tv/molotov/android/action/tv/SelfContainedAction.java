/*
 * Contract for an action that runs itself on a content item from an activity, and that refreshes
 * its own state from an updated VideoContent.
 */
package tv.molotov.android.action.tv;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.leanback.widget.ArrayObjectAdapter;

import tv.molotov.model.business.VideoContent;

public interface SelfContainedAction {

    void performAction(Activity activity, VideoContent content, @Nullable ArrayObjectAdapter itemsAdapter, String originPage);

    void updateState(VideoContent videoContent);
}

/*
 * Implemented by actions that perform their own click and refresh their own state from an overlay,
 * so ActionBinder runs them directly instead of calling the row's listener.
 */
package tv.molotov.android.player.row.action;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.leanback.widget.ArrayObjectAdapter;

import tv.molotov.model.business.VideoContent;

public interface SelfContainedAction {
    void performAction(Activity activity, VideoContent overlay, @Nullable ArrayObjectAdapter parent, String type);

    void updateState(VideoContent overlay);
}

package tv.molotov.android.ui.tv.player.action;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.leanback.widget.ArrayObjectAdapter;

import tv.molotov.model.business.VideoContent;

/**
 * An action which changes depending on the context.
 */
public interface SelfContainedAction {

    /**
     * Perform the associated action.
     */
    void performAction(Activity activity, VideoContent videoContent, @Nullable ArrayObjectAdapter adapter, String tag);

    /**
     * ActionBinder calls this only with a non-null overlay, each time the overlay is updated.
     */
    void updateState(VideoContent videoContent);
}

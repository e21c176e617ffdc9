/*
 * Redraws a fixed array of follow views through FollowActions.applyFollowState, so any TextViews
 * in it also get their label, both when a request starts and when it ends.
 */
package tv.molotov.android.toolbox;

import android.view.View;

import androidx.annotation.NonNull;

class ViewsCallback implements UiBinder.ContentCallback {

    final View[] views;

    ViewsCallback(@NonNull View[] views) {
        this.views = views;
    }

    @Override
    public void onDone(boolean state) {
        FollowActions.applyFollowState(views, state);
    }

    @Override
    public void onStart(boolean state) {
        FollowActions.applyFollowState(views, state);
    }
}

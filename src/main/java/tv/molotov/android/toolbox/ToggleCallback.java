/*
 * Keeps a follow button and a checkable toggle button showing the same follow state by applying
 * the boolean that FollowActions passes to both views, once when a request starts and again when
 * it ends, so the two never disagree.
 */
package tv.molotov.android.toolbox;

import android.view.View;

import tv.molotov.android.component.layout.button.CheckableImageButton;

class ToggleCallback implements UiBinder.ContentCallback {

    final View followButton;
    final CheckableImageButton toggleButton;

    ToggleCallback(View followButton, CheckableImageButton toggleButton) {
        this.followButton = followButton;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onDone(boolean state) {
        UiBinder.setState(followButton, state);
        UiBinder.setState(toggleButton, state);
    }

    @Override
    public void onStart(boolean state) {
        UiBinder.setState(followButton, state);
        UiBinder.setState(toggleButton, state);
    }
}

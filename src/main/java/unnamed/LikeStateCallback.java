/*
 * ProgramListener that keeps one like button in step with like requests. onProgram applies the
 * state it is handed, whether optimistic or reverted, while onIndexChanged re-reads UserDataStore
 * after a successful request. Text buttons get the like or remove-like label, and an ImageButton
 * is refreshed through LikeButtonBinder.updateLikeViews, which also updates textView.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import tv.molotov.android.toolbox.UiBinder;
import tv.molotov.model.action.ActionRef;
import tv.molotov.model.action.UserDataProgram;
import tv.molotov.model.business.VideoContent;

class LikeStateCallback extends ProgramListener {

    final View view;
    final VideoContent content;
    /**
     * Label view beside the button; it may be null, and updateLikeViews skips it in that case.
     */
    final TextView textView;

    LikeStateCallback(View likeButton, VideoContent video, TextView likeButton1) {
        this.view = likeButton;
        this.content = video;
        this.textView = likeButton1;
    }

    @Override
    public void onProgram(UserDataProgram userData) {
        boolean isLiked = userData.isLiked();
        UiBinder.setSelectedState(view, isLiked);
        if (view instanceof Button) {
            ((Button) view).setText(isLiked ? LikeLabelResolver.getLabel(ActionRef.REMOVE_LIKE) : LikeLabelResolver.getLabel(ActionRef.LIKE));
        }
    }

    @Override
    public void onIndexChanged(int actionFlag) {
        // Reads the store rather than the response, so it reflects whatever the store holds after
        // updateProgramData.
        boolean isLiked = UserDataStore.INSTANCE.isLiked(content);
        UiBinder.setSelectedState(view, isLiked);
        if (view instanceof Button) {
            ((Button) view).setText(isLiked ? LikeLabelResolver.getLabel(ActionRef.REMOVE_LIKE) : LikeLabelResolver.getLabel(ActionRef.LIKE));
        } else if (view instanceof ImageButton) {
            LikeButtonBinder.updateLikeViews(isLiked, view, textView);
        }
    }
}

/*
 * Two-state like toggle: index 0 shows the like icon and label, and index 1 shows the liked icon
 * and the remove-like label. performAction reads the stored user data for the overlay and either
 * likes or unlikes. It passes a callback that updates the index and, when a parent adapter is
 * given, tells it this action changed. updateState derives the index from the stored user data
 * alone.
 */
package tv.molotov.android.player.row.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.leanback.widget.ArrayObjectAdapter;

import tv.molotov.model.action.ActionRef;
import tv.molotov.model.action.UserDataProgram;
import tv.molotov.model.business.VideoContent;

import unnamed.LikeButtonBinder;
import unnamed.LikeLabelResolver;
import unnamed.ProgramListener;
import unnamed.R;
import unnamed.SectionRowFactory;
import unnamed.UserDataStore;

public class LikeAction extends ToggleAction implements SelfContainedAction {
    public LikeAction(Context context) {
        super(105);
        setDrawables(new Drawable[]{
                loadDrawable(context, R.drawable.ic_action_like),
                loadDrawable(context, R.drawable.ic_action_liked)
        });
        setLabels(new String[]{
                LikeLabelResolver.getLabel(ActionRef.LIKE),
                LikeLabelResolver.getLabel(ActionRef.REMOVE_LIKE)
        });
    }

    @Override
    public void performAction(Activity activity, VideoContent overlay, @Nullable ArrayObjectAdapter parent, String type) {
        // onProgram takes the index from the program it receives. onIndexChanged ignores its
        // argument and re-reads stored data through updateState.
        ProgramListener callback = new ProgramListener() {
            @Override
            public void onProgram(UserDataProgram program) {
                setIndex(program.isLiked() ? 1 : 0);
                if (parent != null) {
                    SectionRowFactory.notifyItemChanged(parent, LikeAction.this);
                }
            }

            @Override
            public void onIndexChanged(int i) {
                updateState(overlay);
                if (parent != null) {
                    SectionRowFactory.notifyItemChanged(parent, LikeAction.this);
                }
            }
        };
        UserDataProgram udp = UserDataStore.INSTANCE.getVideoProgramUserData(overlay);
        // The current stored state picks the direction. For example, a liked program goes down the
        // unlike path, and if onProgram then reports it as not liked, the index becomes 0.
        if (udp.isLiked()) {
            LikeButtonBinder.unlikeProgram(activity, overlay, udp, callback);
        } else {
            LikeButtonBinder.likeProgram(activity, overlay, udp, callback);
        }
    }

    @Override
    public void updateState(VideoContent overlay) {
        UserDataProgram program = UserDataStore.INSTANCE.getVideoProgramUserData(overlay);
        setIndex(program.isLiked() ? 1 : 0);
    }
}

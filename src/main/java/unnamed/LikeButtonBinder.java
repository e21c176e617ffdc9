/*
 * Binds a like button for a video and toggles the like through the API with optimistic updates.
 * bindLikeButton hides the button when the video's asset rights forbid recommending; otherwise it
 * shows the state held in UserDataStore and installs a click listener. A click first checks that
 * the user may act, then toggleLike calls likeProgram or unlikeProgram. Those methods give the new
 * state to the ProgramListener at once and revert it on any API error; on success they update
 * UserDataStore and call onIndexChanged. onLikeActionResult separately fades the button in or out
 * according to action result codes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.molotov.android.toolbox.UiBinder;
import tv.molotov.model.ActionsKt;
import tv.molotov.model.action.ActionRef;
import tv.molotov.model.action.UserDataProgram;
import tv.molotov.model.business.VideoContent;
import tv.molotov.model.business.Videos;
import tv.molotov.model.response.ProgramActionResponse;
import tv.molotov.android.utils.ActionDescriptions;
import tv.molotov.network.api.ApiCalls;

public class LikeButtonBinder {
    /**
     * Tag passed to every ApiCallback created in this class.
     */
    private static final String LOG_TAG = "xb9";

    /**
     * Package-level entry that LikeStateCallback uses to refresh an image button together with its
     * label.
     */
    static void updateLikeViews(boolean isLiked, View likeButton, TextView likeLabel) {
        applyLikeState(isLiked, likeButton, likeLabel);
    }


    /**
     * programHandler may be null, in which case only the API call and the store update happen.
     * Otherwise it sees liked=true before the request is even sent.
     */
    public static void likeProgram(Context context, VideoContent video, UserDataProgram userData, @Nullable ProgramListener programHandler) {
        if (programHandler != null) {
            programHandler.onProgram(userData.setLiked(true));
        }

        // The request is enqueued asynchronously. On error the handler is given
        // userData.setLiked(false), which undoes the optimistic update.
        ApiCalls.addLike2(video, Videos.getProgramActionRequest(video)).enqueue(new ApiCallback<ProgramActionResponse>(context, LOG_TAG) {
            @Override
            protected void onAnyError(@NonNull ApiError error) {
                super.onAnyError(error);
                Logger.log("Error while liking the program");
                if (programHandler != null) {
                    programHandler.onProgram(userData.setLiked(false));
                }
            }

            @Override
            protected void onSuccessful(ProgramActionResponse response) {
                super.onSuccessful(response);
                Logger.log("Program isLiked");
                // On success the response is written to UserDataStore with code 102, and the same
                // code goes to onIndexChanged so that a listener such as LikeStateCallback
                // re-reads the store.
                UserDataStore.INSTANCE.updateProgramData(response, 102);
                if (programHandler != null) {
                    programHandler.onIndexChanged(102);
                }
            }
        });
    }

    private static void applyLikeState(boolean isLiked, View likeButton, TextView likeLabel) {
        // A null label is skipped. When liked, the label shows the remove-like text, and otherwise
        // the like text, which names the action a tap will take.
        UiBinder.setSelectedState(likeButton, isLiked);
        if (likeLabel != null) {
            likeLabel.setText(ActionDescriptions.getLabel(isLiked ? ActionRef.REMOVE_LIKE : ActionRef.LIKE));
        }
    }

    public static void bindLikeButton(Context context, VideoContent video, View likeButton, TextView likeLabel, boolean showAfterAnimation) {
        // A null button means there is nothing to bind, and no listener is installed.
        if (likeButton == null) {
            return;
        }

        // The button is hidden only when video.video exists and its rights forbid recommending; a
        // null video.video falls through and is bound normally. INVISIBLE keeps the button's
        // layout space.
        if (video.video != null && !video.video.getAssetRights().recommend) {
            likeButton.setVisibility(View.INVISIBLE);
            return;
        }

        // When false, the button's visibility is left untouched.
        if (showAfterAnimation) {
            likeButton.setVisibility(View.VISIBLE);
        }

        // The state comes from the local store, not the server; this userData object is captured
        // by the click listener and decides like versus unlike on each click.
        UserDataProgram userData = UserDataStore.INSTANCE.getVideoProgramUserData(video);
        boolean isLiked = userData.isLiked();

        UiBinder.setSelectedState(likeButton, isLiked);
        applyLikeState(isLiked, likeButton, likeLabel);

        // Text buttons also get the action label directly; other views rely on the selected state
        // and on likeLabel.
        if (likeButton instanceof Button) {
            ((Button) likeButton).setText(isLiked ? ActionDescriptions.getLabel(ActionRef.REMOVE_LIKE) : ActionDescriptions.getLabel(ActionRef.LIKE));
        }

        setLikeClickListener(context, video, userData, likeButton, likeLabel);
    }

    /**
     * Variant without a label view; applyLikeState skips the null label.
     */
    public static void bindLikeButtonSimple(Context context, VideoContent video, View likeButton, boolean showAfterAnimation) {
        bindLikeButton(context, video, likeButton, null, showAfterAnimation);
    }


    private static void onLikeClicked(Context context, VideoContent video, UserDataProgram currentUserData, View likeButton, TextView likeLabel, View clickedView) {
        // When this check fails, the click is dropped and no request is sent.
        if (!ActionsKt.canPerformActionOrDisplayProspectDialog(context)) {
            return;
        }
        // A new LikeStateCallback per click ties the API results back to this button and its
        // label.
        ProgramListener callback = new LikeStateCallback(likeButton, video, likeLabel);
        toggleLike(context, video, currentUserData, callback);
    }

    /**
     * Mirror of likeProgram: it sets liked=false optimistically, restores true on error, and on
     * success updates the store with code 103.
     */
    public static void unlikeProgram(Context context, VideoContent video, UserDataProgram userData, ProgramListener programHandler) {
        if (programHandler != null) {
            programHandler.onProgram(userData.setLiked(false));
        }

        ApiCalls.removeLike2(video, Videos.getProgramActionRequest(video)).enqueue(new ApiCallback<ProgramActionResponse>(context, LOG_TAG) {
            @Override
            protected void onAnyError(@NonNull ApiError error) {
                super.onAnyError(error);
                Logger.log("Error removing like");
                if (programHandler != null) {
                    programHandler.onProgram(userData.setLiked(true));
                }
            }

            @Override
            protected void onSuccessful(ProgramActionResponse response) {
                super.onSuccessful(response);
                Logger.log("Like removed");
                UserDataStore.INSTANCE.updateProgramData(response, 103);
                if (programHandler != null) {
                    programHandler.onIndexChanged(103);
                }
            }
        });
    }

    private static void setLikeClickListener(Context context, VideoContent video, UserDataProgram currentUserData, View likeButton, TextView likeLabel) {
        // The listener captures the userData read at bind time; binding again replaces it with a
        // listener that holds fresh data.
        likeButton.setOnClickListener(clickedView -> onLikeClicked(context, video, currentUserData, likeButton, likeLabel, clickedView));
    }

    private static void fadeInView(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in));
        view.setVisibility(View.VISIBLE);
    }

    private static void fadeOutAndHide(View likeButton) {
        Animation animation = AnimationUtils.loadAnimation(likeButton.getContext(), android.R.anim.fade_out);
        // Visibility becomes GONE only when the fade-out ends, so the view stays drawn while it
        // fades and then gives up its layout space.
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                likeButton.setVisibility(View.GONE);
            }
        });

        likeButton.startAnimation(animation);
    }


    /**
     * Chooses by the current isLiked: a liked program is unliked, and anything else is liked.
     */
    public static void toggleLike(Context context, VideoContent video, UserDataProgram userData, ProgramListener callback) {
        if (userData.isLiked()) {
            unlikeProgram(context, video, userData, callback);
        } else {
            likeProgram(context, video, userData, callback);
        }
    }

    /**
     * A null button returns early, and codes not listed in the switch leave the button untouched.
     */
    public static void onLikeActionResult(int actionResultType, View likeButton) {
        if (likeButton == null) {
            return;
        }

        // Action result codes: 100 and 110 show the button, 101, 111 and 112 hide it
        switch (actionResultType) {
            // 100 marks the button selected before fading it in; 110 below does the same but
            // leaves it unselected.
            case 100:
                UiBinder.setSelectedState(likeButton, true);
                fadeInView(likeButton);
                break;

            case 101:
            case 111:
            case 112:
                fadeOutAndHide(likeButton);
                break;

            case 110:
                UiBinder.setSelectedState(likeButton, false);
                fadeInView(likeButton);
                break;
        }
    }
}

/*
 * Follows and unfollows a content item through the API and keeps the related views in step. The
 * binding methods set each view's state from UserDataStore and attach a click listener that calls
 * toggleFollow, which picks follow or unfollow from the stored state. Both calls report through a
 * ContentCallback: onStart with the expected state before the request, then onDone with the state
 * to show once it ends.
 */
package tv.molotov.android.toolbox;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.molotov.android.App;
import tv.molotov.android.component.layout.button.CheckableImageButton;
import tv.molotov.android.utils.ContextUtils;
import tv.molotov.model.IContent;
import tv.molotov.model.action.ActionRef;
import tv.molotov.model.request.PersonActionRequest;
import tv.molotov.model.response.PersonActionResponse;
import tv.molotov.network.api.ApiCalls;

import unnamed.ApiCallback;
import unnamed.ApiError;
import unnamed.LikeLabelResolver;
import unnamed.ToastManager;
import unnamed.UserCache;
import unnamed.UserDataStore;

public class FollowActions {

    /**
     * Tag handed to every ApiCallback built here.
     */
    private static final String tag = "a";

    /**
     * Package entry point that ViewsCallback uses to redraw its views.
     */
    static void applyFollowState(@NonNull View[] views, boolean isFollowed) {
        updateViews(views, isFollowed);
    }

    public static void follow(@NonNull Context context, @NonNull
            IContent content, @Nullable UiBinder.ContentCallback callback) {

        // When the user is not logged in, no request is sent: the activity behind the context goes
        // to openProfile, and the callback ends with false, the unchanged not-followed state.
        if (!UserCache.isLoggedInSafely()) {
            App.getCrashReporter().openProfile(ContextUtils.getActivity(context));
            if (callback != null) {
                callback.onDone(false);
            }
            return;
        }
        if (callback != null) {
            // Shows the item as followed at once, before the reply; onDone then confirms true or
            // reverts to false.
            callback.onStart(true);
        }
        ApiCalls
                .addFollow2(content, new PersonActionRequest(content.getId()))
                .enqueue(new ApiCallback<PersonActionResponse>(context, tag) {
                    @Override
                    protected void onAnyError(@NonNull ApiError error) {
                        super.onAnyError(error);

                        ToastManager.showLong("Error following the content");

                        if (callback != null) {
                            callback.onDone(false);
                        }
                    }

                    @Override
                    protected void onSuccessful(PersonActionResponse result) {
                        super.onSuccessful(result);

                        ToastManager.showLong("Content followed");

                        // Passes the response to UserDataStore, the same store that isFollowed2
                        // reads when the next toggle picks its call.
                        UserDataStore.INSTANCE.updatePersonData(result, 120);

                        if (callback != null) {
                            callback.onDone(true);
                        }
                    }
                });
    }

    private static void updateViews(@NonNull View[] views, boolean isFollowed) {

        for (View v : views) {
            // Every view gets the state, and TextViews also get the label of the next action, so a
            // followed item shows the UNFOLLOW label.
            UiBinder.setState(v, isFollowed);

            if (v instanceof TextView) {
                String action = isFollowed ? ActionRef.UNFOLLOW : ActionRef.FOLLOW;
                ((TextView) v).setText(LikeLabelResolver.getLabel(action));
            }
        }
    }

    public static void bindFollowToggle(@NonNull IContent content, @Nullable View followButton, @Nullable CheckableImageButton toggleButton) {
        // Both buttons are needed to bind anything
        if (followButton == null || toggleButton == null) {
            return;
        }

        // Initialize the buttons
        UserDataStore store = UserDataStore.INSTANCE;
        UiBinder.setState(followButton, store.isFollowed2(content));
        UiBinder.setState(toggleButton, store.isFollowed2(content));

        // Prepare one click listener for the 2 buttons
        final View.OnClickListener listener = (clickedView -> onToggleClick(content, followButton, toggleButton, clickedView));

        // Assign the click listener to the 2 buttons
        followButton.setOnClickListener(listener);
        toggleButton.setOnClickListener(listener);
    }

    public static void bindFollowViews(@NonNull IContent content, @Nullable View... followables) {
        // A null or empty array binds nothing.
        if (followables == null || followables.length == 0) {
            return;
        }

        // Synchronize state of buttons
        UserDataStore store = UserDataStore.INSTANCE;
        updateViews(followables, store.isFollowed2(content));

        // Also bind to onClick event
        View.OnClickListener listener = (clickedView) -> onViewsClick(content, followables, clickedView);
        for (View followable : followables) {
            // All views get their state synchronized, but only clickable ones get the listener; a
            // click still redraws the whole array through ViewsCallback.
            if (followable.isClickable()) {
                followable.setOnClickListener(listener);
            }
        }
    }

    private static void onToggleClick(@NonNull IContent content, @Nullable View followButton,
            @Nullable CheckableImageButton toggleButton, View clickedView) {
        // A fresh ToggleCallback for each click keeps both buttons showing the same state during
        // and after the request.
        toggleFollow(clickedView.getContext(), content, new ToggleCallback(followButton, toggleButton));
    }

    private static void onViewsClick(@NonNull IContent content, @NonNull View[] followables, View clickedView) {
        toggleFollow(clickedView.getContext(), content, new ViewsCallback(followables));
    }

    public static void unfollow(@NonNull Context context, @NonNull IContent content, @Nullable UiBinder.ContentCallback callback) {

        // The booleans mirror those in follow: when the user is not logged in the state stays
        // true, onStart(false) shows the item as unfollowed at once, and any error restores true.
        if (!UserCache.isLoggedInSafely()) {
            App.getCrashReporter().openProfile(ContextUtils.getActivity(context));
            if (callback != null) {
                callback.onDone(true);
            }
            return;
        }
        if (callback != null) {
            callback.onStart(false);
        }

        ApiCalls
                .removeFollow2(content, new PersonActionRequest(content.getId()))
                .enqueue(new ApiCallback<PersonActionResponse>(context, tag) {
                    // Both the API error hook and the failure hook restore the followed state and
                    // show the same toast.
                    @Override
                    protected void onApiError(@NonNull ApiError error) {
                        super.onApiError(error);

                        ToastManager.showLong("Error removing the follow");

                        if (callback != null) {
                            callback.onDone(true);
                        }
                    }

                    @Override
                    protected void onApiFailure(@NonNull ApiError error) {
                        super.onApiFailure(error);

                        ToastManager.showLong("Error removing the follow");

                        if (callback != null) {
                            callback.onDone(true);
                        }
                    }

                    @Override
                    protected void onSuccessful(PersonActionResponse result) {
                        super.onSuccessful(result);

                        // Passes the response to UserDataStore with its own code, just as follow
                        // does on success.
                        UserDataStore.INSTANCE.updatePersonData(result, 121);

                        ToastManager.showLong("Follow removed");

                        if (callback != null) {
                            callback.onDone(false);
                        }
                    }
                });
    }

    public static void toggleFollow(@NonNull Context context, @NonNull IContent content, @Nullable UiBinder.ContentCallback callback) {
        // The stored state decides the call, not the views: a followed item goes to unfollow, and
        // anything else goes to follow.
        if (UserDataStore.INSTANCE.isFollowed2(content)) {
            unfollow(context, content, callback);
        } else {
            follow(context, content, callback);
        }
    }
}

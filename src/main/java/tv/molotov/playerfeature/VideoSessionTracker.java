/*
 * Reports playback session events to a tracker URL and keeps a periodic ping going while playback
 * is active. A player status that is not blocked starts a self-reposting ping runnable if none is
 * scheduled and restarts a screen-time timer. endSession cancels both and sends a final event.
 * Every request is built by buildRequest from the Callback's state, position and headers, and all
 * replies go through one shared ApiCallback that runs response actions or maps 403 error codes to
 * Callback methods. applyConfig runs in the constructor so the URL and interval are set before any
 * request.
 */
package tv.molotov.playerfeature;

import android.content.Context;
import android.os.Handler;

import com.branoren.logger.Logger;

import java.util.Map;

import tv.molotov.android.App;
import tv.molotov.android.utils.CollectionUtils;
import tv.molotov.android.utils.JsonUtils;
import tv.molotov.android.ws.model.ApiError;
import tv.molotov.network.api.MolotovApiCalls;
import tv.molotov.model.ActionsKt;
import tv.molotov.model.player.VideoSessionResponse;
import tv.molotov.model.player.VideoTrackerConfig;
import tv.molotov.model.request.VideoSessionRequest;
import tv.molotov.player.model.PlayerStatus;

import unnamed.ApiCallback;

/**
 * Video session tracker.
 * Sends the player status on play, pause and stop, and pings periodically while playing.
 * Handles the 'actions' of each response.
 */
public class VideoSessionTracker {

    public static final String TAG = "VideoSessionTracker";

    private final Handler mHandler;
    private final Runnable mPingRunnable;
    private final Runnable mTimeoutRunnable;

    private String mTrackerUrl;
    /**
     * Milliseconds between pings, derived in applyConfig from the config interval in seconds.
     */
    private long mPingIntervalMs;
    /**
     * True while mPingRunnable is scheduled; startPingTask and stopPingTask check it so the
     * runnable is never posted twice.
     */
    private boolean mIsActive;
    private boolean mIsLive;
    /**
     * Overwritten by every onPlayerStatus; while true, every event method returns without sending,
     * and endSession leaves the ping and timeout pending.
     */
    private boolean mIsBlocked;

    private final MolotovApiCalls api;
    private final ApiCallback<VideoSessionResponse> mResponseCallback;
    private final Callback callback;

    public VideoSessionTracker(Context context, VideoTrackerConfig trackerConfig, String playerId, Callback callback) {
        Logger.info(TAG, "Creating " + TAG);

        api = App.getApi();

        this.callback = callback;

        // One callback instance serves every ping and event request, so all replies get the same
        // action and error handling.
        this.mResponseCallback = new ApiCallback<VideoSessionResponse>(context, TAG) {
            @Override
            protected void onSuccessful(VideoSessionResponse response) {
                handleResponse(response);
            }

            @Override
            protected void onApiError(ApiError apiError) {
                super.onApiError(apiError);
                // Only HTTP 403 is mapped here: internal codes 900, 901 and 902 each trigger one
                // Callback method, and other statuses or codes get only the base handling from
                // super.onApiError.
                switch (apiError.httpStatus) {
                    case 403:
                        switch (apiError.internalCode) {
                            case 900:
                                Logger.info(TAG, "Too many simultaneous streams");
                                VideoSessionTracker.this.callback.screenLimitReached();
                                return;
                            case 901:
                                Logger.warning(TAG, "Content rating error");
                                VideoSessionTracker.this.callback.contentRatingError();
                                return;
                            case 902:
                                Logger.warning(TAG, "parental code required");
                                VideoSessionTracker.this.callback.parentalControlRequired();
                        }
                        break;
                }
            }

            protected void handleResponse(VideoSessionResponse response) {
                super.onSuccessful(response);

                // A successful call with an empty body carries no actions, so there is nothing
                // more to do.
                if (response == null) return;

                // Handle actions
                if (!CollectionUtils.isEmpty(response.actions)) {
                    ActionsKt.handle(response.actions, App.actionContext.get(), null, playerId);
                }
            }
        };

        // The no-argument Handler binds to the Looper of the constructing thread, so pings and the
        // timeout run on that thread.
        this.mHandler = new Handler();

        // The runnable reposts itself after each ping, so with a 30 s interval the first ping goes
        // out 30 s after startPingTask and then every 30 s until stopPingTask removes it.
        this.mPingRunnable = new Runnable() {
            @Override
            public void run() {
                sendPing();
                VideoSessionTracker.this.mHandler.postDelayed(this, VideoSessionTracker.this.mPingIntervalMs);
            }
        };

        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Fires only if no later onPlayerStatus has rescheduled it and endSession has not
                // cancelled it.
                VideoSessionTracker.this.callback.screenTimeExceeded();
            }
        };

        applyConfig(trackerConfig);
    }

    private void scheduleScreenTimeout() {
        // Cancelling first keeps at most one pending timeout, so each call restarts the full
        // 13,500,000 ms window.
        cancelScreenTimeout();
        // 3h45
        mHandler.postDelayed(mTimeoutRunnable, 13500000L);
    }

    private void cancelScreenTimeout() {
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    private void applyConfig(VideoTrackerConfig config) {
        mTrackerUrl = config.getUrl();
        // For example, an interval of 30 becomes 30000 ms.
        mPingIntervalMs = config.getInterval() * 1000L;
        // Stopping the ping task lets the next onPlayerStatus start one at the new interval.
        stopPingTask();
        Logger.debug(TAG, "Setup from trackerConfig: interval: " + config.getInterval() + " | url: " + config.getUrl());
    }

    public void changeStream(VideoTrackerConfig trackerConfig) {
        Logger.debug(TAG, "changeStream");
        applyConfig(trackerConfig);
    }

    private void startPingTask() {
        if (mIsActive) return;
        stopPingTask();
        Logger.info(TAG, "Start ping task");
        mIsActive = true;
        mHandler.postDelayed(mPingRunnable, mPingIntervalMs);
    }

    private void stopPingTask() {
        if (!mIsActive) return;
        Logger.info(TAG, "Stop ping task");
        mHandler.removeCallbacks(mPingRunnable);
        mIsActive = false;
    }

    /**
     * Each call overwrites the live and blocked flags, so the timeout counts from the latest
     * status that was not blocked.
     */
    public void onPlayerStatus(PlayerStatus status) {
        mIsLive = status.isLive();
        mIsBlocked = status.isBlocked();

        if (mIsBlocked) {
            return;
        }
        startPingTask();
        scheduleScreenTimeout();
    }

    public void endSession(String reason) {
        if (mIsBlocked) {
            return;
        }

        cancelScreenTimeout();
        // Stop ping task
        stopPingTask();
        // Any other reason, including null, is reported as "stop".
        if ("exit_player".equals(reason)) {
            sendEvent("exit_player");
        } else {
            sendEvent("stop");
        }
    }

    public void onPlaying(boolean playWhenReady) {
        if (mIsBlocked) {
            return;
        }

        sendEvent("play");
    }

    public void onPlay() {
        if (mIsBlocked) {
            return;
        }

        sendEvent("play");
    }

    public void onPause() {
        if (mIsBlocked) {
            return;
        }

        sendEvent("pause");
    }

    public void onStop() {
        if (mIsBlocked) {
            return;
        }

        sendEvent("stop");
    }

    private void sendPing() {
        VideoSessionRequest request;

        // The same header map is sent both inside the request body and as the HTTP headers.
        final Map<String, String> headers = callback.getActionContextHeader();
        request = buildRequest("ping", callback, headers);

        // When mIsLive is set, skip pings with a non-positive position
        if (!mIsLive || request.position > 0) {
            Logger.debug(TAG, "Send ping request: " + JsonUtils.toJson(request));
            api.pingVideoSessionTracker(headers, mTrackerUrl, request).enqueue(mResponseCallback);
        }
    }

    private void sendEvent(String event) {
        final Map<String, String> headers = callback.getActionContextHeader();
        VideoSessionRequest request = buildRequest(event, callback, headers);
        Logger.debug(TAG, "Send request: " + JsonUtils.toJson(request));
        api.pingVideoSessionTracker(headers, mTrackerUrl, request).enqueue(mResponseCallback);
    }

    private static VideoSessionRequest buildRequest(String eventName, Callback callback, Map<String, String> headers) {
        String playerState = "playing";
        // If getPlayerState throws, the request reports "playing".
        try {
            playerState = callback.getPlayerState();
        } catch (Exception ignore) {}
        // The Callback position is divided by 1000 into whole seconds, for example 125400 becomes
        // 125.
        long position = callback.getPlayerPosition() / 1000;
        return new VideoSessionRequest(eventName, playerState, position, headers);
    }

    /**
     * For example, (false, 3) gives "paused", (true, 3) gives "playing", and any state other than
     * 3 or 4 gives "playing".
     */
    public static String playerStateName(boolean playWhenReady, int playerState) {
        switch (playerState) {
            case 3: // ready
                return playWhenReady ? "playing" : "paused";
            case 4: // ended
                return "stopped";
            default:
                return "playing";
        }
    }

    /**
     * Supplied by the player host; getPlayerPosition is read in milliseconds and getPlayerState
     * may throw, since buildRequest handles both.
     */
    public interface Callback {
        void screenLimitReached();
        void screenTimeExceeded();
        void contentRatingError();
        void parentalControlRequired();
        long getPlayerPosition();
        String getPlayerState();

        /**
         * Called to build the context header for each request.
         *
         * @return A map of HTTP header key-values.
         */
        Map<String, String> getActionContextHeader();
    }
}

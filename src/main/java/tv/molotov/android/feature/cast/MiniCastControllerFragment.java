/*
 * Fragment for a compact cast controller view. While the cast feature flag is on, it registers
 * with the app's cast manager to receive cast events. It shows the view on load, play, pause and
 * asset events and hides it on finish, error and disconnect. The seek bar advances locally between
 * receiver updates by adding the time elapsed since the last play, pause or seek message to the
 * position stored in the shared CastPlayingState. It refreshes once per second through a
 * self-rescheduling runnable that starts after a seek message and stops on disconnect or destroy.
 * Listener registration in onCreate and removal in onDestroy bracket the fragment's life.
 */
package tv.molotov.android.feature.cast;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.framework.CastContext;

import tv.molotov.android.App;
import tv.molotov.android.feature.cast.message.AdsAssetStatus;
import tv.molotov.android.feature.cast.message.AssetStatus;
import tv.molotov.android.feature.cast.message.PlayingStatus;
import tv.molotov.android.feature.cast.message.SeekStatus;
import tv.molotov.android.feature.cast.message.TrackStatus;
import tv.molotov.android.feature.cast.model.CastOverlayType;
import tv.molotov.android.feature.cast.model.WatchNextPosition;
import tv.molotov.android.feature.cast.request.InfoRequest;
import tv.molotov.model.player.PlayerOverlay;

import com.google.android.gms.cast.framework.CastSession;
import unnamed.FeatureFlags;
import unnamed.OverlayNavigator;

public class MiniCastControllerFragment extends Fragment implements CastListener {

    /**
     * In milliseconds; the interval between seek bar refreshes.
     */
    private static final long PROGRESS_TIMER_INTERVAL = 1000;

    /**
     * Set on resume and on connect, cleared on disconnect; updateSeekBar draws nothing while it is
     * null.
     */
    private CastSession castSession;
    /**
     * elapsedRealtime at the last play, pause or seek message; the base for local extrapolation of
     * the position.
     */
    private long startedTimestamp;
    /**
     * Bound to the main looper, so the timer runnable updates views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Supplies the duration for the seek bar; null until the first seek message and again after a
     * disconnect.
     */
    private SeekStatus currentSeekStatus;
    private MiniCastControllerView view;
    /**
     * Overlay from the last asset message, opened when the view is clicked; reset to null on
     * disconnect.
     */
    private PlayerOverlay overlay;

    /**
     * Reschedules itself, so it keeps ticking until removeCallbacks in startSeekLoop, onDestroy or
     * onCastDisconnected.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            handler.postDelayed(this, PROGRESS_TIMER_INTERVAL);
        }
    };

    private void startSeekLoop() {
        // Removing first keeps exactly one pending runnable, so repeated seek messages do not
        // stack loops that would tick faster than once per second.
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, PROGRESS_TIMER_INTERVAL);
    }

    private void updateSeekBar() {
        if (castSession != null && currentSeekStatus != null) {
            // Positions are in seconds, and the view takes milliseconds. For example, position 90
            // one second after the seek message while playing gives 91000 ms, and a duration of
            // 3600 gives 3600000 ms.
            long additionalTime = CastPlayingState.INSTANCE.isPlaying() ? SystemClock.elapsedRealtime() - startedTimestamp : 0;
            // When not playing, additionalTime is 0, so the bar stays at the stored seek position.
            long elapsedTime = additionalTime + (CastPlayingState.INSTANCE.getCurrentSeekPosition() * 1000);
            view.updateTime(elapsedTime, currentSeekStatus.duration * 1000);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy checks the same flag, so registration and unregistration stay paired.
        if (FeatureFlags.isCastEnabled()) {
            App.getCastManager().registerListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the loop before teardown so no later tick touches the view.
        handler.removeCallbacks(timerRunnable);
        if (FeatureFlags.isCastEnabled()) {
            App.getCastManager().unregisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be a MiniCastControllerView, otherwise this cast throws.
        view = (MiniCastControllerView) inflater.inflate(R.layout.mini_cast_controller, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FeatureFlags.isCastEnabled()) {
            // Any exception while fetching the session is swallowed, and castSession keeps its
            // previous value.
            try {
                // also update current cast session
                castSession = CastContext.getSharedInstance(getActivity()).getSessionManager().getCurrentCastSession();
            } catch (Exception ignored) {
            }
            CastManager mCastManager = App.getCastManager();
            // Custom data is checked only while the cast manager is not in its finished state.
            if (!mCastManager.isFinished()) {
                mCastManager.checkCustomData();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parameter and this.view are the same inflated view; it stays hidden until a load,
        // play, pause or asset event shows it.
        view.setVisibility(View.GONE);
        this.view.init();
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayNavigator.open(getContext(), overlay);
            }
        });
    }

    @Override
    public void onPlay(PlayingStatus status) {
        // Resets both the stored position and the timestamp, so extrapolation restarts from the
        // receiver's reported position.
        CastPlayingState.INSTANCE.setCurrentSeekPosition(status.getCurrentSeekPosition());
        startedTimestamp = SystemClock.elapsedRealtime();
        CastPlayingState.INSTANCE.setCurrentLivePosition(status.getCurrentLivePosition());
        view.setVisibility(View.VISIBLE);
        view.play();
    }

    @Override
    public void onPaused(PlayingStatus status) {
        CastPlayingState.INSTANCE.setCurrentSeekPosition(status.getCurrentSeekPosition());
        // Same bookkeeping as onPlay; only the view call differs.
        startedTimestamp = SystemClock.elapsedRealtime();
        CastPlayingState.INSTANCE.setCurrentLivePosition(status.getCurrentLivePosition());
        view.setVisibility(View.VISIBLE);
        view.pause();
    }

    @Override
    public void onFinished() {
        view.finished();
        view.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        view.setVisibility(View.GONE);
    }

    @Override
    public void seekMessage(@NonNull SeekStatus message) {
        // Replaces the status that supplies the duration, redraws at once, then restarts the
        // one-second loop.
        this.currentSeekStatus = message;
        CastPlayingState.INSTANCE.setCurrentSeekPosition(message.currentSeek);
        startedTimestamp = SystemClock.elapsedRealtime();
        updateSeekBar();
        startSeekLoop();
    }

    @Override
    public void enableSeekBar(boolean isEnabled) {
    }

    @Override
    public void assetMessage(@NonNull AssetStatus assetMessage) {
        // Guards against null despite the annotation.
        if (assetMessage == null) {
            return;
        }
        overlay = assetMessage.overlay;
        // The view is null before onCreateView; the overlay is still kept for a later click.
        if(view != null) {
            view.setVisibility(View.VISIBLE);
            // Binds with a session fetched fresh from CastContext, not with the castSession field.
            view.bindView(CastContext.getSharedInstance(getActivity()).getSessionManager().getCurrentCastSession(), assetMessage);
        }
    }

    @Override
    public void onCastConnected(CastSession castSession, boolean reload) {
        this.castSession = castSession;
        // On reload, asks the receiver for all of its info on the new session.
        if (reload) {
            CastHelper.sendMessage(castSession, new InfoRequest("all"));
        }
    }

    @Override
    public void onCastDisconnected(CastSession session, int reason) {
        // hide when no cast device connected
        if(view != null) {
            view.setVisibility(View.GONE);
        }
        // Stops the loop and clears all per-session state, so a later session starts from scratch.
        handler.removeCallbacks(timerRunnable);
        overlay = null;
        castSession = null;
        currentSeekStatus = null;
    }

    @Override
    public void initMessage() {

    }

    @Override
    public void adsAssetMessage(@NonNull AdsAssetStatus message) {

    }

    @Override
    public void watchNextAssetMessage(@NonNull WatchNextPosition watchNextPosition) {

    }

    @Override
    public void tracksMessage(@NonNull TrackStatus message) {

    }

    @Override
    public void watchNextMessageCountDown(int countDownInSeconds) {

    }

    @Override
    public void switchOverlayMessage(@NonNull CastOverlayType type, @Nullable String payload) {

    }

    @Override
    public void onLoad() {
        // Unlike assetMessage, this has no null check on the view.
        view.setVisibility(View.VISIBLE);
    }
}

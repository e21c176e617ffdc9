/*
 * Keeps a mini cast controller view in step with the cast session, acting as a CastListener that
 * is registered with the app's cast manager while the cast feature flag is on. Asset messages fill
 * and show the view and store the overlay that a tap opens. Seek messages start a once-per-second
 * loop on the main-thread handler, which estimates progress between status updates. Playback
 * events set the view's play/pause state and visibility. A disconnect hides the view and clears
 * the session, the seek status and the overlay. Registration in onCreate is matched by
 * unregistration in onDestroy.
 */
package tv.molotov.android.cast;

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
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import tv.molotov.android.App;
import unnamed.FeatureFlags;
import tv.molotov.android.utils.OverlayRouter;
import tv.molotov.app.R;
import tv.molotov.model.cast.messages.AdsAssetStatus;
import tv.molotov.model.cast.messages.AssetStatus;
import tv.molotov.model.cast.messages.SeekStatus;
import tv.molotov.model.cast.messages.TrackStatus;
import tv.molotov.model.cast.messages.WatchNextPostion;
import tv.molotov.model.cast.request.InfoRequest;
import tv.molotov.model.player.PlayerOverlay;

/**
 * A fragment with a Cast mini-controller.
 */
public class MiniCastControllerFragment extends Fragment implements CastListener {

    private static final long PROGRESS_TIMER_INTERVAL = 1 * 1000;
    private MiniCastControllerView view;
    /**
     * The handler is bound to the main looper, so timer ticks and view updates run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set on connect or resume and nulled on disconnect; updateSeekBar does nothing while it is
     * null.
     */
    private CastSession castSession;
    /**
     * Reposts itself after every tick; onCastDisconnected and onDestroy stop the loop.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            handler.postDelayed(this, PROGRESS_TIMER_INTERVAL);
        }
    };
    /**
     * The last seek status received; its currentSeek and duration are multiplied by 1000 before
     * they reach the view.
     */
    private SeekStatus currentSeekStatus;
    /**
     * The elapsedRealtime at which currentSeekStatus arrived, used as the base for estimating the
     * position while playing.
     */
    private long startedTimestamp;
    /**
     * The overlay from the last asset message, opened when the view is tapped; cleared on
     * disconnect.
     */
    private PlayerOverlay overlay;

    private void startSeekLoop() {
        // Removing pending callbacks first keeps a single loop running when seek messages arrive
        // back to back; without it, each message would add another chain of ticks.
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, PROGRESS_TIMER_INTERVAL);
    }

    private void updateSeekBar() {
        if (castSession == null || currentSeekStatus == null) {
            return;
        }

        // While playing, extrapolate the position from the time elapsed since the last seek status
        final RemoteMediaClient client = castSession.f();
        // For example, a status with currentSeek 30 received 2500 ms ago gives 32500 while the
        // client's n() is true, and 30000 otherwise.
        long currentSeek = client.n() ?
                currentSeekStatus.currentSeek * 1000 + (SystemClock.elapsedRealtime() - startedTimestamp) :
                currentSeekStatus.currentSeek * 1000;
        view.updateTime(currentSeek, currentSeekStatus.duration * 1000);
    }

    @Override
    public void seekMessage(@NonNull SeekStatus seekStatus) {
        currentSeekStatus = seekStatus;
        // Stamp the arrival time so that later ticks measure elapsed time from this status, not
        // from the previous one.
        startedTimestamp = SystemClock.elapsedRealtime();
        // Refresh at once, then let the loop take over one second later.
        updateSeekBar();
        startSeekLoop();
    }

    @Override
    public void assetMessage(@NonNull AssetStatus assetStatus) {
        if (assetStatus == null) {
            return;
        }

        // The overlay is kept even before the view exists, so the click handler can still use it
        // later.
        this.overlay = assetStatus.overlay;

        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // The session passed to bindView is fetched from the shared CastContext, not taken
            // from the castSession field.
            view.bindView(CastContext.getSharedInstance(getActivity()).c().a(), assetStatus);
        }

    }

    @Override
    public void adsAssetMessage(@NonNull AdsAssetStatus adsAssetStatus) {
    }

    @Override
    public void watchNextAssetMessage(@NonNull WatchNextPostion watchNextAssetStatus) {
    }

    @Override
    public void tracksMessage(@NonNull TrackStatus trackStatus) {
    }

    @Override
    public void switchOverlayMessage(@NonNull CastOverlayType overlayType) {
    }

    @Override
    public void onCastConnected(CastSession castSession, boolean isReconnect) {
        this.castSession = castSession;

        // A first connection sends nothing; only a reconnect asks the receiver for "all" info.
        if (isReconnect) {
            CastHelper.sendMessage(castSession, new InfoRequest("all"));
        }
    }

    @Override
    public void onCastDisconnected(CastSession castSession, int errorCode) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // The timer must be stopped here: updateSeekBar returns early once castSession is null,
        // but run would still repost itself every second.
        handler.removeCallbacks(timerRunnable);
        overlay = null;
        this.castSession = null;
        currentSeekStatus = null;
    }

    @Override
    public void watchNextMessageCountDown(int duration) {
    }

    @Override
    public void initMessage() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration depends on the cast flag, and onDestroy checks the same flag, so each
        // registration is matched by an unregistration.
        if (FeatureFlags.isCastEnabled()) {
            App.getCastManager().registerListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // Drop pending ticks so the handler stops reposting a runnable that belongs to this
        // fragment.
        handler.removeCallbacks(timerRunnable);
        if (FeatureFlags.isCastEnabled()) {
            App.getCastManager().unregisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (MiniCastControllerView) inflater.inflate(R.layout.fragment_mini_controller, container, false);
        return view;
    }

    @Override
    public void onError() {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        // finished puts the toggle in the same checked state that pause() uses before the view is
        // hidden.
        view.finished();
        view.setVisibility(View.GONE);
    }

    @Override
    public void onLoad() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPaused() {
        view.setVisibility(View.VISIBLE);
        view.pause();
    }

    @Override
    public void onPlay() {
        view.setVisibility(View.VISIBLE);
        view.play();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FeatureFlags.isCastEnabled()) {
            try {
                // The session is refreshed on every resume; an exception from the cast framework
                // is swallowed, leaving castSession at its previous value.
                castSession = CastContext.getSharedInstance(getActivity()).c().a();
            } catch (Exception ignored) {
            }

            CastManager castManager = App.getCastManager();
            // Custom data is re-checked only while the cast manager reports that it is not
            // finished.
            if (!castManager.isFinished()) {
                castManager.checkCustomData();
            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mini controller must be hidden at start
        view.setVisibility(View.GONE);

        // The init calls in the constructors run before inflation adds the layout's children, so
        // the child lookups are repeated here; without this the view's fields would stay null.
        this.view.init();
        // The handler reads the overlay field at tap time, so it follows the latest asset message.
        this.view.setOnClickListener(v -> OverlayRouter.open(getContext(), overlay));
    }
}

/*
 * Calls requestTokenRefresh on a fixed interval through a Handler that re-posts one runnable.
 * start always clears any pending post and waits a full interval before the first refresh; stop
 * removes it. forceTokenUpdate requests at once with a listener and, if the schedule was running,
 * restarts it.
 */
package tv.molotov.android.player.toolbox;

import android.os.Handler;

/**
 * Requests token refreshing every 5 minutes.
 */
public abstract class TokenRefresher {

    /** Interval in millis between two token refreshments. */
    private static final long REFRESH_INTERVAL_MS = 5 * 60 * 1000L;

    protected boolean isRunning = false;
    /**
     * A Handler made this way binds to the looper of the constructing thread, so refreshes run on
     * that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            requestTokenRefresh();
            // Re-posting after each request forms a chain that runs until stop removes it.
            handler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    public void start() {
        // Clearing first keeps repeated start calls from stacking two chains.
        stop();
        isRunning = true;
        handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
    }

    public void stop() {
        handler.removeCallbacks(refreshRunnable);
        isRunning = false;
    }

    protected final void requestTokenRefresh() {
        requestTokenRefresh(null);
    }

    public final void forceTokenUpdate(TokenRefreshedListener listener) {

        // The schedule is paused around the immediate request so the next periodic refresh comes a
        // full interval after it.
        boolean wasRunning = isRunning;

        if (wasRunning) {
            stop();
        }

        requestTokenRefresh(listener);

        if (wasRunning) {
            start();
        }
    }

    protected abstract void requestTokenRefresh(TokenRefreshedListener listener);

    public interface TokenRefreshedListener {
        void onTokenRefreshed();
    }
}

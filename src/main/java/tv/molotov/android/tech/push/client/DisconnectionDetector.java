/*
 * Watches text frames on an OkHttp web socket, parses each as a PushEvent, and tells a
 * DisconnectionListener when a ping arrives too long after the last pong. Each pong stamps
 * lastPong with the elapsed realtime clock, and each later ping is measured against that stamp.
 */
package tv.molotov.android.tech.push.client;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import tv.molotov.android.tech.push.PushEvent;

import unnamed.ActionSerializer;
import unnamed.Logger;

public class DisconnectionDetector extends WebSocketListener {

    private static final String TAG = DisconnectionDetector.class.getSimpleName();

    private static final long RECO_INTERVAL = TimeUnit.SECONDS.toMillis(60);

    private final DisconnectionListener disconnectionListener;

    /**
     * Elapsed realtime of the latest pong. It starts at Long.MIN_VALUE, so the lastPong > 0 test
     * skips every check until the first pong arrives.
     */
    private long lastPong;

    public DisconnectionDetector(@NonNull DisconnectionListener disconnectionListener) {
        this.disconnectionListener = disconnectionListener;
        this.lastPong = Long.MIN_VALUE;
    }

    @Override
    public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
        super.onMessage(webSocket, text);

        try {
            PushEvent pushEvent = ActionSerializer.parse(text, PushEvent.class);

            // If it is a "ping", and that the previous pong was more than 60 sec ago, we consider the connection is broken
            if ("ping".equals(pushEvent.getType()) && lastPong > 0) {
                // Example: a pong at 10000 ms and a ping at 75000 ms give a diff of 65000, which
                // is above the 60000 ms limit, so onDisconnected fires; it fires again on each
                // later ping until a new pong arrives.
                long diff = SystemClock.elapsedRealtime() - lastPong;

                if (diff > RECO_INTERVAL) {
                    disconnectionListener.onDisconnected();
                }
            }

            if ("pong".equals(pushEvent.getType())) {
                lastPong = SystemClock.elapsedRealtime();
            }
        } catch (Exception e) {
            // Parse errors, or errors thrown by the listener, are only logged, so one bad frame
            // never stops later frames from being handled.
            Logger.error(e, TAG, "Error interpreting message: %s", text);
        }
    }

    public interface DisconnectionListener {
        void onDisconnected();
    }
}

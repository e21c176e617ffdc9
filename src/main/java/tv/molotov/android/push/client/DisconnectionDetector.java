/*
 * Watches incoming text messages parsed as PushEvent. Each pong records the time, and a ping that
 * arrives more than 60 seconds after the last pong calls the DisconnectionListener. Messages that
 * fail to parse are logged and ignored.
 */
package tv.molotov.android.push.client;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.branoren.logger.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import tv.molotov.android.push.PushEvent;

import unnamed.ActionSerializer;

public class DisconnectionDetector extends WebSocketListener {

    private static final String TAG = "DisconnectionDetector";

    private static final long RECO_INTERVAL = TimeUnit.SECONDS.toMillis(60);

    private final DisconnectionListener disconnectionListener;
    private long lastPong;

    public DisconnectionDetector(@NonNull DisconnectionListener disconnectionListener) {
        this.disconnectionListener = disconnectionListener;
        // Long.MIN_VALUE keeps the lastPong > 0 test false, so no disconnection is reported until
        // at least one pong has arrived.
        this.lastPong = Long.MIN_VALUE;
    }

    @Override
    public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
        super.onMessage(webSocket, text);

        try {
            final PushEvent event = ActionSerializer.fromJson(text, PushEvent.class);
            // For example, a pong at 10000 ms and a ping at 75000 ms give 65000 > 60000, so the
            // listener fires. Pings do not reset lastPong, so each later ping fires again until a
            // pong arrives.
            if (PushEvent.TYPE_PING.equals(event.getType()) && lastPong > 0 && SystemClock.elapsedRealtime() - lastPong > RECO_INTERVAL) {
                disconnectionListener.onDisconnected();
            }

            if (PushEvent.TYPE_PONG.equals(event.getType())) {
                lastPong = SystemClock.elapsedRealtime();
            }

        } catch (Exception e) {
            Logger.error(TAG, "Error interpreting message: " + text, e);
        }
    }

    public interface DisconnectionListener {

        void onDisconnected();
    }
}

/*
 * Logs each WebSocket event at info level, and failures at error level with the throwable, without
 * reacting to any of them. PushUtils adds it to every connection's listener wrapper.
 */
package tv.molotov.android.push.client;

import androidx.annotation.NonNull;

import com.branoren.logger.Logger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketEcho extends WebSocketListener {

    public static final String TAG = "WebSocketEcho";

    @Override public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
        Logger.info(TAG, "Closed: " + code + " " + reason);
    }

    @Override public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
        Logger.info(TAG, "Closing: " + code + " " + reason);
    }

    @Override public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, Response response) {
        Logger.error(TAG, "Failure occurred", t);
    }

    @Override public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
        // Message text is logged in full, whatever the server puts in it.
        Logger.info(TAG, "Receiving: " + text);
    }

    @Override public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
        Logger.info(TAG, "Connected");
    }

    @Override public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes) {
        Logger.info(TAG, "Receiving: " + bytes.b());
    }
}

/*
 * Logs every web socket event (open, text and binary messages, closing, closed and failure)
 * without acting on any of them, and decodes binary frames as UTF-8 before logging.
 */
package tv.molotov.android.tech.push.client;

import androidx.annotation.NonNull;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import unnamed.Logger;
import okio.ByteString;

public class WebSocketEcho extends WebSocketListener {

    public static final String TAG = WebSocketEcho.class.getSimpleName();

    @Override
    public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
        Logger.info("Closed: " + code + " " + reason);
    }

    @Override
    public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
        Logger.info("Closing: " + code + " " + reason);
    }

    @Override
    public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, Response response) {
        // Only failures carry TAG and the throwable; the response argument can be null and is not
        // logged.
        Logger.error(t, TAG, "Failure occurred");
    }

    @Override
    public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
        Logger.info("Receiving: %s", text);
    }

    @Override
    public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString webSocketMessage) {
        // The payload is decoded as UTF-8 text for the log line, whatever bytes it holds.
        Logger.info("Receiving: %s", webSocketMessage.utf8());
    }

    @Override
    public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
        Logger.info("Connected");
    }
}

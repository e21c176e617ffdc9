/*
 * Fans each web socket callback out to a set of nested listeners, so one OkHttp socket can drive
 * several handlers. Listeners come from the constructor or the add methods and are never removed.
 * Every callback and add method synchronizes on the wrapper, so an addition waits for any dispatch
 * in progress, and events are delivered one at a time.
 */
package tv.molotov.android.tech.push.client;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketListenerWrapper extends WebSocketListener {

    /**
     * Held in a HashSet: a listener that is already present is not added twice, and the order in
     * which listeners are called is not defined.
     */
    private final Set<WebSocketListener> nestedListeners;

    public WebSocketListenerWrapper(WebSocketListener... nestedListeners) {
        this.nestedListeners = new HashSet<>();
        Collections.addAll(this.nestedListeners, nestedListeners);
    }

    public synchronized void addListener(WebSocketListener listener) {
        nestedListeners.add(listener);
    }

    public synchronized void addListeners(WebSocketListener[] listeners) {
        Collections.addAll(this.nestedListeners, listeners);
    }

    @Override
    public synchronized void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
        // An exception thrown by one listener ends the loop, so the listeners after it miss that
        // event; the same holds for every dispatch method below.
        for (WebSocketListener listener : nestedListeners) {
            listener.onClosed(webSocket, code, reason);
        }
    }

    @Override
    public synchronized void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
        for (WebSocketListener listener : nestedListeners) {
            listener.onClosing(webSocket, code, reason);
        }
    }

    @Override
    public synchronized void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, Response response) {
        for (WebSocketListener listener : nestedListeners) {
            listener.onFailure(webSocket, t, response);
        }
    }

    @Override
    public synchronized void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
        for (WebSocketListener listener : nestedListeners) {
            listener.onMessage(webSocket, text);
        }
    }

    @Override
    public synchronized void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
        for (WebSocketListener listener : nestedListeners) {
            listener.onOpen(webSocket, response);
        }
    }

    @Override
    public synchronized void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString webSocketMessage) {
        for (WebSocketListener listener : nestedListeners) {
            listener.onMessage(webSocket, webSocketMessage);
        }
    }
}

/*
 * Passes each WebSocket callback on to a set of nested listeners, which can be given to the
 * constructor or added later. Every add and every dispatch is synchronized on the wrapper. An add
 * therefore waits for any dispatch in progress, and a loop never sees the set change partway
 * through.
 */
package tv.molotov.android.push.client;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * Forwards WebSocket events to all nested listeners.
 */
public class WebSocketListenerWrapper extends WebSocketListener {

    /**
     * Because this is a HashSet, a listener added twice is still called once per event. The call
     * order does not follow insertion order.
     */
    private final Set<WebSocketListener> nestedListeners = new HashSet<>();

    public WebSocketListenerWrapper(WebSocketListener... listeners) {
        Collections.addAll(nestedListeners, listeners);
    }

    public synchronized void addListener(WebSocketListener listener) {
        nestedListeners.add(listener);
    }

    public synchronized void addListeners(WebSocketListener[] listeners) {
        Collections.addAll(nestedListeners, listeners);
    }

    /**
     * Each nested listener runs in turn on the calling thread while the lock is held. An exception
     * from one ends the loop, so the listeners after it miss that event.
     */
    @Override
    public synchronized void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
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
    public synchronized void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes) {
        for (WebSocketListener listener : nestedListeners) {
            listener.onMessage(webSocket, bytes);
        }
    }
}

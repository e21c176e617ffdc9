/*
 * Runs one process-wide push WebSocket through static state. initPush stores the URL, agent and
 * listeners, creates a Handler and a DisconnectionDetector, then connects. Each connect wraps the
 * detector, the caller's listeners and a logging WebSocketEcho in one WebSocketListenerWrapper,
 * opens a new client and starts a ping that reschedules itself every 45 seconds. A failed ping, or
 * the detector reporting no pong for over a minute, leads to reconnect, which closes the current
 * client and connects again. subscribeTo, unsubscribeFrom and authenticate send PushEvent JSON on
 * whichever client is current and ignore the send result.
 */
package tv.molotov.android.push;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.branoren.logger.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.WebSocketListener;

import tv.molotov.android.push.client.DisconnectionDetector;
import tv.molotov.android.push.client.WebSocketClient;
import tv.molotov.android.push.client.WebSocketEcho;
import tv.molotov.android.push.client.WebSocketListenerWrapper;

import unnamed.ActionSerializer;

/**
 * Socket client in charge of managing push events.
 */
public class PushUtils {

    private static final String TAG = "PushUtils";

    public static final String EVENT_TYPE_EPG_START = "epg.broadcast.start";
    public static final String EVENT_TYPE_EPG_END = "epg.broadcast.end";

    private static final long PING_INTERVAL = TimeUnit.SECONDS.toMillis(45);

    private static String url;
    private static Handler handler;

    private static DisconnectionDetector disconnectionDetector;
    private static WebSocketClient webSocketClient;
    private static String customAgent;
    private static WebSocketListener[] webSocketListeners;

    public static void initPush(String url, String customAgent, @NonNull WebSocketListener... listeners) {

        // A non-null handler means initPush ran before, so the previous client and its ping task
        // are closed before the state is replaced.
        if (null != PushUtils.handler) {
            disconnect(webSocketClient);
        }

        PushUtils.url = url;
        PushUtils.webSocketListeners = listeners;
        PushUtils.customAgent = customAgent;

        // The no-argument Handler binds to the calling thread's Looper, so initPush must run on a
        // thread that has one. Pings and posted reconnects then run on that thread.
        PushUtils.handler = new Handler();
        PushUtils.disconnectionDetector = new DisconnectionDetector(() -> {
            Logger.warning(TAG, "Socket disconnected, will try to reconnect");
            // The detector is called from the socket's listener thread, so the reconnect is posted
            // to the handler's thread instead of running inline.
            handler.post(PushUtils::reconnect);
        });

        connect();
    }

    public static void authenticate(String token) {
        authenticate(webSocketClient, token);
    }

    private static boolean checkInit() {
        if (null == url || null == handler) {
            Logger.warning(TAG, "Push has not been initialized");
            return false;
        }

        return true;
    }

    private static void connect() {
        if (!checkInit()) {
            return;
        }

        final WebSocketListenerWrapper wrapper = new WebSocketListenerWrapper();
        wrapper.addListener(disconnectionDetector);
        wrapper.addListeners(webSocketListeners);
        wrapper.addListener(new WebSocketEcho());
        // connect(url, wrapper) returns null when the client constructor throws. Later sends on
        // that null client land in send's catch and return false, so the next ping triggers
        // another reconnect.
        webSocketClient = connect(url, wrapper);
        handler.post(pingTask);
    }

    public static void disconnect() {
        disconnect(webSocketClient);
    }

    private static boolean ping(WebSocketClient client) {
        return send(client, new PushEvent.Builder().setType(PushEvent.TYPE_PING).build());
    }

    private static final Runnable pingTask = new Runnable() {

        @Override
        public void run() {
            // Rescheduling comes first so the loop keeps going. If the ping fails, reconnect
            // removes this pending run and connect posts a fresh one, which leaves a single loop.
            handler.postDelayed(this, PING_INTERVAL);
            if (!ping(webSocketClient)) {
                Logger.error(TAG, "Error while sending ping");
                reconnect();
            }
        }
    };

    private static void reconnect() {
        Logger.warning(TAG, "Reconnecting WebSocket...");
        disconnect(webSocketClient);
        connect();
    }

    private static boolean send(WebSocketClient client, Object data) {
        return send(client, ActionSerializer.toJson(data));
    }

    public static void subscribeTo(String channel) {
        subscribe(webSocketClient, channel);
    }

    private static boolean subscribe(WebSocketClient client, String channel) {
        return send(client, new PushEvent.Builder().setChannel(channel).setType(PushEvent.TYPE_SUBSCRIBE).build());
    }

    public static void unsubscribeFrom(String channel) {
        unsubscribe(webSocketClient, channel);
    }

    private static boolean unsubscribe(WebSocketClient client, String channel) {
        return send(client, new PushEvent.Builder().setChannel(channel).setType(PushEvent.TYPE_UNSUBSCRIBE).build());
    }

    private static boolean authenticate(WebSocketClient client, String token) {
        return send(client, new PushEvent.Builder().setToken(token).setType(PushEvent.TYPE_AUTHENTICATE).build());
    }

    private static void disconnect(WebSocketClient client) {
        try {
            // The ping task is removed before the close, so it is stopped even when closing the
            // client throws, as with a null client.
            handler.removeCallbacks(pingTask);
            client.close(WebSocketClient.STATUS_NORMAL_CLOSURE, "Goodbye!");
            Logger.info(TAG, "disconnect()");
        } catch (Exception e) {
            Logger.error(TAG, "disconnect() error", e);
        }
    }

    private static boolean send(WebSocketClient client, String payload) {
        try {
            // The payload is not logged: it may carry the authentication token
            Logger.info(TAG, "Sending payload");
            return client.send(payload);
        } catch (Exception e) {
            Logger.error(TAG, "Error sending payload", e);
            return false;
        }
    }

    private static WebSocketClient connect(String url, WebSocketListener wsListener) {
        try {
            final WebSocketClient client = new WebSocketClient(url, wsListener);
            Logger.info(TAG, "Created websocket on url: " + url);
            return client;
        } catch (Exception e) {
            Logger.error(TAG, "connect() error", e);
        }

        return null;
    }
}

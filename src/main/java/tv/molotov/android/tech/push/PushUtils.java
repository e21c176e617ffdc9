/*
 * Manages one process-wide push WebSocket through static state. initPush stores the URL and the
 * caller's listeners, creates a Handler and a disconnection detector, then connects. The socket
 * gets a listener chain of the detector, the caller's listeners and an echo listener, and a ping
 * task is posted on the handler. Every 45 seconds the ping task reposts itself and sends a ping; a
 * failed ping, or a disconnection reported by the detector, closes the socket and schedules a new
 * connect 10 seconds later. Subscribe, unsubscribe and authenticate build PushEvent messages and
 * send them on the current client, doing nothing when there is none.
 */
package tv.molotov.android.tech.push;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.os.HandlerCompat;

import java.util.concurrent.TimeUnit;

import okhttp3.WebSocketListener;

import tv.molotov.android.tech.push.client.DisconnectionDetector;
import tv.molotov.android.tech.push.client.WebSocketClient;
import tv.molotov.android.tech.push.client.WebSocketEcho;
import tv.molotov.android.tech.push.client.WebSocketListenerWrapper;

import unnamed.ActionSerializer;
import unnamed.Logger;

public class PushUtils {
  public static final String EVENT_TYPE_EPG_START = "epg.broadcast.start";
  private static final String TAG = PushUtils.class.getSimpleName();
  private static final long PING_INTERVAL = TimeUnit.SECONDS.toMillis(45);
  private static Handler sHandler;
  private static String sUrl;
  private static Runnable sConnectTask = PushUtils::connectNow;
  private static WebSocketListener[] webSocketListeners;
  private static DisconnectionDetector sDisconnectionDetector;
  private static long sReconnectDelay = 10000;
  private static WebSocketClient mWebSocketClient;

  private static final Runnable sPingTask = new Runnable() {
    @Override
    public void run() {
      // The repost comes first: a failed ping leads to reconnect, whose disconnect removes this
      // pending repost, so pings stop until connect posts the task again.
      getHandler().postDelayed(this, getPingInterval());
      if (!sendPing(getWebSocketClient())) {
        Logger.warn("Error while sending ping");
        reconnectNow();
      }
    }
  };

  public static void authenticate(String token) {
    authenticate(mWebSocketClient, token);
  }

  static long getPingInterval() {
    return PING_INTERVAL;
  }

  static Handler getHandler() {
    return sHandler;
  }

  private static boolean checkInit() {
    // A null or empty URL, or no handler, means initPush has not run, so connect returns early and
    // reconnect schedules nothing.
    final boolean init = sUrl != null && sHandler != null && !sUrl.isEmpty();
    if (!init) Logger.warn("Push has not been initialized");
    return init;
  }

  private static void connect() {
    if (!checkInit()) {
      return;
    }
    WebSocketListenerWrapper listener = new WebSocketListenerWrapper();
    listener.addListener(sDisconnectionDetector);
    listener.addListeners(webSocketListeners);
    listener.addListener(new WebSocketEcho());
    // If the client cannot be created, this stores null. The ping task posted next then fails its
    // first send and triggers a reconnect 10 seconds later.
    mWebSocketClient = connect(sUrl, listener);
    sHandler.post(sPingTask);
  }

  static WebSocketClient getWebSocketClient() {
    return mWebSocketClient;
  }

  public static void disconnect() {
    disconnect(mWebSocketClient);
  }

  static void connectNow() {
    connect();
  }

  static boolean sendPing(WebSocketClient webSocketClient) {
    return ping(webSocketClient);
  }

  static void reconnectNow() {
    reconnect();
  }

  public static void initPush(String url, String token, @NonNull WebSocketListener... listeners) {
    // A second call first closes the previous socket and stops its pings before the shared state
    // is replaced.
    if (sHandler != null) {
      disconnect(mWebSocketClient);
    }
    sUrl = url;
    webSocketListeners = listeners;
    // The no-argument Handler binds to the calling thread's Looper, so pings and delayed connects
    // run on that thread.
    sHandler = new Handler();
    sDisconnectionDetector = new DisconnectionDetector(() -> {
      Logger.warn("Socket disconnected, will try to reconnect");
      reconnect();
    });
    connect();
  }

  private static boolean ping(WebSocketClient client) {
    return send(client, new PushEvent.Builder()
        .setType(PushEvent.TYPE_PING)
        .build());
  }

  private static void reconnect() {
    Logger.warn("Reconnecting WebSocket...");
    disconnect(mWebSocketClient);
    // The hasCallbacks check stops a burst of failures, such as a failed ping together with a
    // detector callback, from queueing more than one delayed connect.
    if (!HandlerCompat.hasCallbacks(sHandler, sConnectTask) && checkInit()) {
      sHandler.postDelayed(sConnectTask, sReconnectDelay);
    }
  }

  private static boolean send(WebSocketClient webSocketClient, Object object) {
    // Serializes the event through ActionSerializer and sends the serialized form.
    return send(webSocketClient, ActionSerializer.serialize(object));
  }

  private static boolean subscribe(WebSocketClient webSocketClient, String channelName) {
    return send(webSocketClient, new PushEvent.Builder()
        .setChannel(channelName)
        .setType(PushEvent.TYPE_SUBSCRIBE)
        .build());
  }

  public static void subscribeTo(String channel) {
    subscribe(mWebSocketClient, channel);
  }

  private static boolean unsubscribe(WebSocketClient webSocketClient, String channelName) {
    return send(webSocketClient, new PushEvent.Builder()
        .setChannel(channelName)
        .setType(PushEvent.TYPE_UNSUBSCRIBE)
        .build());
  }

  public static void unsubscribeFrom(String channel) {
    unsubscribe(mWebSocketClient, channel);
  }

  private static boolean authenticate(WebSocketClient webSocketClient, String token) {
    return send(webSocketClient, new PushEvent.Builder()
        .setToken(token)
        .setType(PushEvent.TYPE_AUTHENTICATE)
        .build());
  }

  private static void disconnect(WebSocketClient webSocketClient) {
    try {
      // The ping task is removed before closing, so pings stop even if close throws. 1000 is the
      // WebSocket normal-closure code, and any exception, a null client included, is logged and
      // swallowed.
      sHandler.removeCallbacks(sPingTask);
      webSocketClient.close(1000, "Goodbye!");
      Logger.debug("disconnect()");
    } catch (Exception e) {
      Logger.error(e, TAG, "disconnect() error");
    }
  }

  private static boolean send(WebSocketClient webSocketClient, String message) {
    boolean result = false;
    try {
      // Returns false for a missing client or a thrown exception; otherwise it returns the
      // client's own result.
      if (webSocketClient != null) {
        result = webSocketClient.send(message);
      }
    } catch (Exception e) {
      // the message is not logged, it may carry the authentication token
      Logger.error(e, TAG, "Error sending message");
    }
    return result;
  }

  /**
   * Construction errors are logged and become a null return instead of propagating.
   */
  private static WebSocketClient connect(String url, WebSocketListener listener) {
    WebSocketClient client = null;
    try {
      client = new WebSocketClient(url, listener);
      Logger.debug("Created websocket on url: %s", url);
    } catch (Exception e) {
      Logger.error(e, TAG, "connect() error");
    }
    return client;
  }

}

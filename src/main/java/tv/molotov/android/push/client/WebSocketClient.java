/*
 * Opens an OkHttp WebSocket when constructed and passes every WebSocket call straight to it,
 * logging only close. Each instance builds its own OkHttpClient with App.httpInterceptor and an
 * HttpLoggerInterceptor at the app's log level. A reconnect therefore creates a new client and a
 * new connection.
 */
package tv.molotov.android.push.client;

import com.branoren.logger.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import tv.molotov.android.App;
import tv.molotov.api.interceptor.HttpLoggerInterceptor;

public class WebSocketClient implements WebSocket {

    public static final String TAG = "WebSocketClient";

    /**
     * Standard WebSocket close status codes. PushUtils closes with STATUS_NORMAL_CLOSURE.
     */
    public static final int STATUS_NORMAL_CLOSURE = 1000;
    public static final int STATUS_GOING_AWAY = 1001;
    public static final int STATUS_PROTOCOL_ERROR = 1002;
    public static final int STATUS_DATA_FORMAT_ERROR = 1003;

    private final WebSocket webSocket;

    public WebSocketClient(String url, WebSocketListener listener) {

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.a(App.httpInterceptor);
        builder.a(new HttpLoggerInterceptor(App.getInstance().httpLogLevel));

        final OkHttpClient client = builder.build();

        Logger.info(TAG, "Requested url: " + url);
        Request request = new Request.Builder().url(url).build();
        // newWebSocket starts connecting asynchronously and returns at once. Open, message,
        // closing and failure events reach the listener on OkHttp's threads.
        webSocket = client.newWebSocket(request, listener);

        // Shuts the dispatcher's executor down so its idle threads do not keep the process alive
        client.dispatcher().executorService().shutdown();
    }

    @Override
    public void cancel() {
        webSocket.cancel();
    }

    @Override
    public boolean close(int code, String reason) {
        Logger.warning(TAG, "Close: " + code + " " + reason);
        return webSocket.close(code, reason);
    }

    @Override
    public long queueSize() {
        return webSocket.queueSize();
    }

    @Override
    public Request request() {
        return webSocket.request();
    }

    @Override
    public boolean send(String text) {
        return webSocket.send(text);
    }

    @Override
    public boolean send(ByteString bytes) {
        return webSocket.send(bytes);
    }
}

/*
 * OkHttp interceptor that writes a debug log entry for each outgoing request and its response. The
 * request entry has the method, URL, headers and body, and the response entry has the outcome,
 * status code and headers. Both entries carry the same id so they can be paired in the log.
 */
package tv.molotov.android.external.retrofit;

import com.branoren.logger.Logger;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * Logs every request using the device's logger.
 */
public class LoggerRequestInterceptor implements Interceptor {

    private static final String TAG = LoggerRequestInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {

        final Request request = chain.request();

        // Log the request
        final int requestId = System.identityHashCode(request);

        // "none" marks a request with no body. The value is replaced by "Buffer write error"
        // before reading, so that text remains if serialising the body throws.
        String requestBodyStr = "none";
        if (request.body() != null) {
            requestBodyStr = "Buffer write error";
            try {
                // The body is written from a rebuilt copy into an in-memory buffer and decoded as
                // UTF-8.
                final Request copy = request.newBuilder().build();
                final Buffer buffer = new Buffer();
                copy.body().writeTo(buffer);
                requestBodyStr = buffer.readUtf8();
            } catch (Exception ignore) {
                // Failed to read the request body
            }
        }

        Logger.debug(TAG, String.format(Locale.getDefault(), "== Request %d ==\n%s %s\n== Headers ==\n%s\n== Body ==\n%s", requestId,
                request.method(), request.url().toString(), request.headers().toString(), requestBodyStr));


        // Execute the request
        final Response response = chain.proceed(request);

        // Log the response
        if (response == null) {
            Logger.debug(TAG, String.format(Locale.getDefault(), "== Response %d is null ==", requestId));
        } else {
            // Only the status and headers are logged. The response body is not read here, so it
            // stays available to later consumers.
            Logger.debug(TAG, String.format(Locale.getDefault(), "== Response %d ==\n%s (%d)\n== Headers ==\n%s", requestId,
                    (response.isSuccessful() ? "Success" : "Error"), response.code(),
                    response.headers().toString()));
        }

        return response;
    }
}

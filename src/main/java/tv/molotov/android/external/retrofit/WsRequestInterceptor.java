package tv.molotov.android.external.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.branoren.logger.Logger;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;

import tv.molotov.android.App;
import unnamed.UserCache;
import tv.molotov.android.toolbox.InternalCodeHandler;
import tv.molotov.android.toolbox.WsErrorHandler;
import tv.molotov.android.tracking.TrackerHelper;
import tv.molotov.android.utils.WsUtils;
import tv.molotov.android.ws.model.WsError;
import tv.molotov.android.ws.response.ErrorResponse;
import tv.molotov.model.auth.AccessToken;
import tv.molotov.model.tracking.TrackPage;
import tv.molotov.utils.Serializer;

/**
 * An OkHttpClient interceptor.
 * Intercepts all requests and:
 * <ul>
 * <li>Waits if a 'refresh token' call is being executed</li>
 * <li>If the response code is '401' then tries to refresh the authentication token</li>
 * </ul>
 */
public class WsRequestInterceptor implements Interceptor {

    private static final String TAG = WsRequestInterceptor.class.getSimpleName();
    private final Context context;
    private final InternalCodeHandler internalCodeHandler;

    private final Lock lock = new ReentrantLock();
    private volatile boolean isRefreshing;

    public WsRequestInterceptor(Context context, InternalCodeHandler internalCodeHandler) {
        this.context = context;
        this.internalCodeHandler = internalCodeHandler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        final Request request = waitIfRefreshing(chain, chain.request());
        final Response response = executeRequest(chain, request);

        return response;
    }

    /**
     * Waits if a 'refresh token' call is being executed.
     *
     * @param chain   The chain of interceptors.
     * @param request The request to execute.
     */
    private Request waitIfRefreshing(Chain chain, Request request) {
        if (isRefreshing) {
            // Requests whose URL contains "/refresh" go through untouched: they neither wait nor
            // get an access_token added.
            if (request.url().toString().contains("/refresh")) {
                Logger.debug(TAG, "Don't intercept refresh request");
            } else {
                Logger.debug(TAG, String.format("Wait before executing request %s on %s%n%s", request.url(), chain.connection(), request.headers()));
                waitForRefresh();
                // After waiting, the URL carries the token the refresh stored in UserCache, in
                // place of the one the request was built with.
                request = rebuildRequest(request, UserCache.getAccessToken());
            }
        }
        return request;
    }

    /**
     * Waits for the 'refresh token' call to finish.
     */
    private void waitForRefresh() {
        // Taking and releasing the lock at once blocks only until the refreshing thread unlocks;
        // nothing is held afterwards.
        lock.lock();
        lock.unlock();
    }

    /**
     * Executes a request and refreshes the authentication token if needed.
     *
     * @param chain   The chain of interceptors.
     * @param request The request to execute.
     * @return The response.
     * @throws IOException
     */
    private Response executeRequest(Chain chain, Request request) throws IOException {

        Logger.debug(TAG, String.format("Executing request\n - %s", request.url().toString()));
        Response response = chain.proceed(request);

        if (response.code() == 401) {

            // string() reads the body once; it is kept so it can be put back below.
            String responseBody = response.body().string();
            final int internalCode = getInternalCode(responseBody);

            // Internal code 2: the access token has expired
            if (internalCode == 2) {

                // Refresh the auth token and rebuild the request
                Response refreshResponse = refreshTokenAndRetry(chain, request);
                // A null result means no new token was obtained. The original 401 then goes to the
                // internal-code handler with code 2.
                if (refreshResponse != null) {
                    response = refreshResponse;
                    return response;
                }
            }

            internalCodeHandler.handleInternalCode(context, response.code(), internalCode);

            // The body has been consumed above, so put it back into the response
            response = response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), responseBody))
                    .build();
        }

        return response;
    }

    private int getInternalCode(String body) {

        int internalCode;

        try {
            final WsError wsError = new Gson().fromJson(body, ErrorResponse.class).getError();
            Logger.debug(TAG, "getInternalCode() - wsError : " + Serializer.serialize(wsError));
            internalCode = wsError.getInternalCode();
        } catch (Exception e) {
            Logger.warning(TAG, "getInternalCode() - Could not get the internal code.", e);
            // Fallback when the body is not an error JSON or has no error object. It never equals
            // 2, so no refresh is attempted.
            internalCode = 100;
        }

        return internalCode;
    }

    /**
     * Refreshes the auth token and rebuilds the request if needed.
     *
     * @param chain   The chain of interceptors.
     * @param request The request to execute.
     * @return The response.
     * @throws IOException
     */
    private Response refreshTokenAndRetry(Chain chain, Request request) throws IOException {

        // isRefreshing is set only while the lock is held. It is cleared in finally, even when the
        // refresh returns null or throws.
        if (((ReentrantLock) lock).isHeldByCurrentThread()) {
            return null;
        }
        lock.lock();
        isRefreshing = true;

        Logger.debug(TAG, String.format("Token expired. Refreshing !\n - %s", request.url().toString()));
        try {
            String newAccessToken = refreshToken();
            if (newAccessToken == null) {
                return null;
            }

            // Rebuild the request with the new access token
            final Request newRequest = rebuildRequest(request, newAccessToken);
            // The retry goes through executeRequest again, so a second 401 gets the same handling.
            // A second refresh from the same thread is not attempted; the 401 goes to the handler.
            return executeRequest(chain, newRequest);
        } finally {
            isRefreshing = false;
            lock.unlock();
        }
    }

    /**
     * Refreshes the access token if a refresh token is stored locally.
     *
     * @return The new access token if the refresh succeed, else null.
     */
    private String refreshToken() {

        final String token = UserCache.getRefreshToken();
        // Without a stored refresh token, no network call is made.
        if (TextUtils.isEmpty(token)) {
            Logger.debug(TAG, "No previous token stored, can't refresh");
            return null;
        }

        Logger.debug(TAG, "Refreshing token");
        final Call<AccessToken> call = App.getApi(context).refresh(token);

        try {
            final retrofit2.Response<AccessToken> response = call.execute();
            if (response.isSuccessful()) {

                // New token successfully fetched
                final AccessToken accessToken = response.body();
                // The new auth is stored before the lock is released, so waiting requests read the
                // new token from UserCache.
                UserCache.updateAuth(context, accessToken);

                final String newToken = accessToken.getAccessToken();
                Logger.debug(TAG, "Token refreshed");
                return newToken;
            } else {
                // Request error : server error, 404, etc.
                final WsError error = WsErrorHandler.handleError(context, response);

                // Refresh errors are tracked with code 0 when no WsError is produced, and the
                // method then returns null.
                int code = error != null ? error.getInternalCode() : 0;
                TrackerHelper.trackApiResponse("ERROR", TAG, TrackPage.NO_UI, call, response, code);

                Logger.debug(TAG, "Token refresh failed");
                return null;
            }
        } catch (Exception e) {
            // Request error : server is unreachable, network error, data parsing error, etc.
            final WsError error = WsErrorHandler.handleRequestFailure(context, e);

            int code = error != null ? error.getInternalCode() : 0;
            TrackerHelper.trackApiFailure("ERROR", TAG, TrackPage.NO_UI, call, e.getMessage(), code);

            Logger.debug(TAG, "Token refresh failed");
            return null;
        }
    }

    /**
     * Rebuilds a request with the new authentication token.
     *
     * @param request  The request to execute.
     * @param newToken The new authentication token.
     * @return The request with the new authentication token.
     */
    private Request rebuildRequest(Request request, String newToken) {

        final String formerUrl = request.url().toString();
        final String root = WsUtils.getRoot(formerUrl);
        final Map<String, String> parameters = WsUtils.getParameters(formerUrl);
        // The token travels as the access_token query parameter, replacing any existing value.
        // Method, headers and body are kept.
        parameters.put("access_token", newToken);
        final String newUrl = WsUtils.buildUrl(root, parameters);

        Logger.debug(TAG, String.format("Request rebuilt\n - %s\n - %s", formerUrl, newUrl));

        return request.newBuilder().url(newUrl).build();
    }
}

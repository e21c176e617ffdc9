/*
 * Splits and rebuilds relative web service paths around their query string, and starts
 * asynchronous API requests whose responses fill the user data store and the reference cache.
 * Requests are enqueued through the Api from App and return at once. Results arrive in ApiCallback
 * subclasses, which call the superclass hook first and then store the body. initReferences and
 * initSearchConfig report back through RequestCallback: onSuccess after the body is stored, and
 * onFailure on API errors or request failures.
 */
package tv.molotov.android.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.branoren.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import tv.molotov.android.App;
import unnamed.ReferenceCache;
import unnamed.UserDataStore;
import tv.molotov.android.external.retrofit.ApiCallback;
import tv.molotov.model.action.UserDataRepository;
import tv.molotov.model.response.ConfigResponse;
import tv.molotov.model.response.ReferenceResponse;
import tv.molotov.model.response.ResponseHelper;

public class WsUtils {

    private static final String TAG = WsUtils.class.getSimpleName();

    public static String getRoot(@NonNull String relativePath) {

        // Only the first "?" counts: "a/b?x=1" gives "a/b", "?x=1" gives an empty root, and a path
        // with no "?" comes back unchanged.
        final int paramPos = relativePath.indexOf("?");
        if (paramPos == -1) return relativePath;

        relativePath = paramPos == 0 ? "" : relativePath.substring(0, paramPos);
        return relativePath;
    }

    public static Map<String, String> getParameters(@NonNull String relativePath) {

        final Map<String, String> params = new HashMap<>();

        final int paramPos = relativePath.indexOf("?");
        // A trailing "?" is treated like no query and gives an empty map.
        if (paramPos != -1 && paramPos != relativePath.length() - 1) {

            final String parameters = relativePath.substring(paramPos + 1);
            final String[] paramsList = parameters.split("&");
            for (String param : paramsList) {
                // Values are not URL-decoded. A pair with no "=" or an empty value is dropped,
                // only the text up to a second "=" is kept, and a repeated key keeps its last
                // value, so "a=1&b&a=2" gives {a=2}.
                final String[] pair = param.split("=");
                if (pair.length > 1) {
                    params.put(pair[0], pair[1]);
                }
            }
        }
        return params;
    }

    public static String buildUrl(String root, Map<String, String> getParams) {

        final StringBuilder sb = new StringBuilder();
        sb.append(root);
        sb.append("?");

        // Order follows the map's iteration order, which a HashMap does not define. Keys and
        // values are appended without encoding.
        for (Map.Entry<String, String> param : getParams.entrySet()) {
            sb.append(param.getKey()).append("=").append(param.getValue()).append("&");
        }
        // Removes the trailing "&", or the "?" itself when the map is empty, so a root with no
        // parameters comes back unchanged.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public static void updateUserData(final Context context) {

        // Returns before the response arrives, and this code replaces the store only in the
        // success hook.
        App.getApi(context).getUserActions().enqueue(new ApiCallback<UserDataRepository>(context, TAG) {
            @Override
            protected void onSuccessful(Call<UserDataRepository> call, Response<UserDataRepository> response) {
                super.onSuccessful(call, response);
                UserDataStore.INSTANCE.replace(context, response.body());
            }
        });
    }

    public static void initReferences(final Context context, final RequestCallback callback) {

        App.getApi(context).getReferences().enqueue(new ApiCallback<ReferenceResponse>(context, TAG) {
            @Override
            protected void onSuccessful(Call<ReferenceResponse> call, Response<ReferenceResponse> response) {
                super.onSuccessful(call, response);
                // An exception while storing the references is logged and reported as a failure.
                // An exception thrown by callback.onSuccess itself also lands here and leads to
                // onFailure as well.
                try {
                    ReferenceCache.handleReference(context, response.body());
                    callback.onSuccess();

                } catch (Exception e) {
                    Logger.error(WsUtils.TAG, "initReferences - error while treating success");
                    callback.onFailure();
                }
            }

            @Override
            protected void onApiError(Call<ReferenceResponse> call, Response<ReferenceResponse> response) {
                super.onApiError(call, response);
                callback.onFailure();
            }

            @Override
            public void onFailure(Call<ReferenceResponse> call, Throwable error) {
                super.onFailure(call, error);
                callback.onFailure();
            }
        });
    }

    public static void initSearchConfig(final Context context, final RequestCallback callback) {

        App.getApi(context).getConfig().enqueue(new ApiCallback<ConfigResponse>(context, TAG) {
            @Override
            protected void onSuccessful(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                super.onSuccessful(call, response);
                // ResponseHelper extracts the search settings from the config body before they are
                // stored.
                ReferenceCache.initSearchConfig(context, ResponseHelper.getSearchConfig(response.body()));
                callback.onSuccess();
            }

            @Override
            protected void onApiError(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                super.onApiError(call, response);
                callback.onFailure();
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable error) {
                super.onFailure(call, error);
                callback.onFailure();
            }
        });
    }

    /**
     * Lets callers of initReferences and initSearchConfig act on the asynchronous result.
     */
    public interface RequestCallback {
        /** Called when the response has been received and handled. */
        void onSuccess();

        /** Called when the request or the handling of its response failed. */
        void onFailure();
    }
}

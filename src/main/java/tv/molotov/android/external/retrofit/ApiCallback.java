package tv.molotov.android.external.retrofit;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.molotov.android.toolbox.WsErrorHandler;
import tv.molotov.android.tracking.TrackerHelper;
import tv.molotov.android.ws.model.WsError;
import tv.molotov.model.tracking.TrackPage;

/**
 * This class defines a generic callback for an API call.
 *
 */
public class ApiCallback<T> implements Callback<T> {

    private Context requestContext;

    protected WsError wsError;
    protected String pageTag;
    private TrackPage trackPage;

    public ApiCallback(Context context, String pageTag, TrackPage trackPage) {
        this.requestContext = context;
        this.pageTag = pageTag;
        this.trackPage = trackPage;
    }

    public ApiCallback(Context context, String tag) {
        this(context, tag, TrackPage.NO_UI);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        // Cancelled calls, and responses rejected by skipResponse, stop here with no tracking and
        // no callbacks.
        if (call.isCanceled() || skipResponse(call, response)) return;

        if (response.isSuccessful()) {
            // Request successful
            TrackerHelper.trackApiResponse("INFO", pageTag, trackPage, call, response);
            onSuccessful(call, response);
        } else {
            // Request error : server error, 404, etc.
            wsError = WsErrorHandler.handleError(requestContext, response);

            // wsError is stored before onApiError and onAnyError run, so overrides can read it. A
            // null error is tracked with code 0.
            int code = wsError != null ? wsError.getInternalCode() : 0;
            TrackerHelper.trackApiResponse("ERROR", pageTag, trackPage, call, response, code);
            onApiError(call, response);

            // onAnyError always runs after the specific hook, for HTTP errors and for failures
            // alike.
            onAnyError(call);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

        // A null call is still reported; only a call known to be cancelled is ignored.
        if (call == null || (!call.isCanceled())) {
            // Request error : server is unreachable, network error, data parsing error, etc.
            wsError = WsErrorHandler.handleRequestFailure(requestContext, t);

            int code = wsError != null ? wsError.getInternalCode() : 0;
            TrackerHelper.trackApiFailure("ERROR", pageTag, trackPage, call, t.getMessage(), code);
            onApiFailure(call, t);

            onAnyError(call);
        }
    }

    /**
     * Returns whether or not the response should be ignored.
     *
     * @param call     The call.
     * @param response The response.
     * @return <code>true</code> to ignore the response, else <code>false</code>.
     */
    protected boolean skipResponse(Call<T> call, Response<T> response) {
        return false;
    }

    protected void onSuccessful(Call<T> call, Response<T> response) {
    }

    protected void onApiError(Call<T> call, Response<T> response) {
    }

    protected void onApiFailure(Call<T> call, Throwable t) {
    }

    protected void onAnyError(Call<T> call) {
    }
}

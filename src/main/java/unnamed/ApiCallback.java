package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.molotov.android.App;

/**
 * Retrofit callback that records every response for analytics, sends errors to the shared handler,
 * and then calls the subclass hooks.
 */
public class ApiCallback<Body> implements Callback<Body> {
    
    private Context requestContext;
    private String pageTag;
    
    /**
     * Creates the callback.
     *
     * @param context The context of the request.
     * @param pageTag The page tag.
     */
    public ApiCallback(Context context, @NonNull String pageTag) {
        requestContext = context;
        this.pageTag = pageTag;
    }
    
    @Override
    public void onFailure(@NonNull Call<Body> call, @NonNull Throwable t) {
        // Cancelled calls, and subclasses that return true from skipResponse, get no tracking, no
        // error handling and no hooks.
        if (call.isCanceled() || skipResponse()) return;
        
        ApiRequest apiRequest = RequestMappingKt.toRequestData(call.request());
        // Status 0 is used because a transport failure has no HTTP response.
        ApiError error = ApiErrorMapper.fromThrowable(0, t);
        ApiResponse<ApiError> apiResponse = new ApiResponse<>(apiRequest, 0, error);
        
        AnalyticsTracker.trackApiResponse(pageTag, apiResponse);
        ApiErrorHandler.handle(requestContext, error);
        
        // onApiFailure runs before onAnyError, so specific handling comes before generic handling.
        onApiFailure(error);
        onAnyError(error);
    }
    
    @Override
    public void onResponse(@NonNull Call<Body> call, @NonNull Response<Body> response) {
        if (call.isCanceled() || skipResponse()) return;
        
        ApiRequest apiRequest = RequestMappingKt.toRequestData(call.request());
        int code = response.code();
        
        if (response.isSuccessful()) {
            ApiResponse<Body> apiResponse = new ApiResponse<>(apiRequest, code, response.body());
            AnalyticsTracker.trackApiResponse(pageTag, apiResponse);
            
            // onSuccessful may receive a null body.
            onSuccessful(response.body());
            // This is set after onSuccessful returns, so the subclass callback still sees the
            // previous value.
            App.ready = false;
            
        } else {
            ApiError error = ApiErrorMapper.parseError(response);
            ApiResponse<ApiError> apiResponse = new ApiResponse<>(apiRequest, code, error);
            AnalyticsTracker.trackApiResponse(pageTag, apiResponse);
            
            // The shared handler runs before the subclass hooks, whatever those hooks do.
            ApiErrorHandler.handle(requestContext, error);
            
            onApiError(error);
            onAnyError(error);
        }
    }
    
    /**
     * Override to drop responses, for example after the owning screen has gone.
     */
    protected boolean skipResponse() {
        return false;
    }
    
    /**
     * Called on a successful request.
     *
     * @param body The response body.
     */
    protected void onSuccessful(@Nullable Body body) {
    }
    
    /**
     * Called when an error occurs in failure or when response is not successful.
     *
     * @param error Throwable or response error.
     */
    protected void onAnyError(@NonNull ApiError error) {
    }
    
    /**
     * Called when the request fails.
     *
     * @param error Error.
     */
    protected void onApiFailure(@NonNull ApiError error) {
    }
    
    /**
     * Called when response from network is not successful.
     *
     * @param error The response error.
     */
    protected void onApiError(@NonNull ApiError error) {
    }
}

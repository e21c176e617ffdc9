/*
 * Wraps the outcome of an API request as either a success carrying a body or a failure carrying an
 * error. The constructor chosen sets isSuccessful and leaves the other field null.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ApiResponse<Body> {

    public final ApiRequest request;
    public final int httpStatus;
    public final Body body;
    public final ApiError error;
    public final boolean isSuccessful;

    public ApiResponse(ApiRequest request, int httpStatus, Body body) {
        this.request = request;
        this.httpStatus = httpStatus;
        this.body = body;
        this.error = null;
        this.isSuccessful = true;
    }

    public ApiResponse(ApiRequest request, int httpStatus, ApiError error) {
        this.request = request;
        this.httpStatus = httpStatus;
        this.body = null;
        this.error = error;
        this.isSuccessful = false;
    }

    @NonNull
    public String getDeveloperMessage() {
        // Falls back to an empty string when there is no error or it has no message, so callers
        // get no null.
        String message = error == null ? null : error.getDeveloperTechnicalMessage();
        return message == null ? "" : message;
    }
}

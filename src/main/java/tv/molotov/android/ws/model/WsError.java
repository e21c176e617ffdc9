/*
 * Holds one error reported by a webservice, with fields that Gson fills from JSON keys such as
 * http_status, error_code, developer_message and user_message. The constructor sets the code and
 * both messages directly. The setters let a caller attach the HTTP status, headers and request
 * text afterwards.
 */
package tv.molotov.android.ws.model;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a webservice error (emited by a webservice)
 */
public class WsError {

    /**
     * request, headers and details have no SerializedName, so under Gson's default naming they are
     * matched by field name.
     */
    private String request;
    private String headers;
    private String details;
    @SerializedName("http_status")
    private int httpStatus;
    @SerializedName("error_code")
    private int internalCode;
    @SerializedName("developer_message")
    private String developerMessage;
    @SerializedName("user_message")
    private String userMessage;

    public WsError(int internalCode, String developerMessage, String userMessage) {
        this.internalCode = internalCode;
        this.developerMessage = developerMessage;
        this.userMessage = userMessage;
    }

    public int getInternalCode() {
        return internalCode;
    }

    public void setInternalCode(int internalCode) {
        this.internalCode = internalCode;
    }

    public String getDeveloperMessage() {
        return developerMessage;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getDetails() {
        return details;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    /**
     * Returns true only for a non-null, non-empty message; hasUserMessage below applies the same
     * rule.
     */
    public boolean hasDeveloperMessage() {
        return developerMessage != null && !developerMessage.isEmpty();
    }

    public boolean hasUserMessage() {
        return userMessage != null && !userMessage.isEmpty();
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public void setRequest(String request) {
        this.request = request;
    }
}

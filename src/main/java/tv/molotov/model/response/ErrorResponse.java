/*
 * Wraps one Error, which carries messages for developer and user and a numeric code on top of the
 * BaseActionResponse fields.
 */
package tv.molotov.model.response;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    public Error error;

    public static class Error extends BaseActionResponse {
        @SerializedName("developer_message")
        public String developerMessage;
        @SerializedName("user_message")
        public String userMessage;
        @SerializedName("user_title")
        public String userTitle;
        /**
         * Read from the key error_code; as a primitive int it stays 0 when the key is absent.
         */
        @SerializedName("error_code")
        public int internalCode;
    }
}

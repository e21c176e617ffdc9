package tv.molotov.model.response;

import unnamed.JsonName;

/**
 * Wrapper matching a body whose top-level key is "error".
 */
public class ErrorResponse {
    public Error error;

    public static class Error extends BaseActionResponse {
        @JsonName("developer_message")
        public String developerMessage;
        @JsonName("user_message")
        public String userMessage;
        @JsonName("user_title")
        public String userTitle;
        /**
         * The JSON key is "error_code", but the field is named internalCode.
         */
        @JsonName("error_code")
        public int internalCode;
    }
}

package tv.molotov.android.ws.response;

import tv.molotov.android.ws.model.WsError;

/**
 * Represents a webservice error (emited by a webservice)
 */
public class ErrorResponse {

    /**
     * Nothing in this class assigns error, so getError returns null unless it is filled from
     * outside.
     */
    private WsError error;

    public WsError getError() {
        return error;
    }
}

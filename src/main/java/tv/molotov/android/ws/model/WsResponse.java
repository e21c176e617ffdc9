/*
 * Wraps a webservice result as either a payload or a WsError. The two are never both set, and each
 * constructor starts an empty warnings list.
 */
package tv.molotov.android.ws.model;

import java.util.ArrayList;
import java.util.List;

public class WsResponse<Body> {

    public final Body body; //payload
    public final List<String> warnings;
    public final WsError error;

    public final boolean isSuccessful;

    public WsResponse(Body body) {
        this.body = body;
        warnings = new ArrayList<String>();
        error = null;
        // A null body also makes the response unsuccessful, even though error stays null.
        isSuccessful = (body != null);
    }

    public WsResponse(WsError error) {
        this.body = null;
        warnings = new ArrayList<String>();
        this.error = error;
        isSuccessful = false;
    }
}

/*
 * Request body with one display name, written by Gson under the JSON key display_name.
 */
package tv.molotov.android.ws.request;

import com.google.gson.annotations.SerializedName;

public class UserRequest {

    @SerializedName("display_name")
    private String displayName;

    public UserRequest(String displayName) {
        this.displayName = displayName;
    }
}

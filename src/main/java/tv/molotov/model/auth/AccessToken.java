package tv.molotov.model.auth;

import com.google.gson.annotations.SerializedName;

/**
 * An access token and the time it expires, in seconds since the epoch as the server sends it.
 */
public class AccessToken {

    @SerializedName("access_token")
    protected String accessToken;

    // The name the session models read (AuthenticationNetworkModel, SessionTokenEntity).
    @SerializedName("access_token_expires_at")
    protected long expiresAt;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public long getExpiresAtMillis() {
        return expiresAt * 1000L;
    }
}

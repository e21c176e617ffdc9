/*
 * Extends an access token with a refresh token read from the JSON key "refresh_token".
 */
package tv.molotov.model.auth;

import com.google.gson.annotations.SerializedName;

public class Auth extends AccessToken {

    @SerializedName(value = "refresh_token")
    protected String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Takes only the new token and its expiry; the refresh token is kept.
     */
    public void refresh(AccessToken accessToken) {
        this.accessToken = accessToken.accessToken;
        this.expiresAt = accessToken.expiresAt;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}

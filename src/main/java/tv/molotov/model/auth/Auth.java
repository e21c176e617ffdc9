package tv.molotov.model.auth;

import unnamed.JsonName;

public class Auth extends AccessToken {

    @JsonName(value = "refresh_token")
    protected String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Copies the new access token and its expiry, and keeps the current refresh token.
     */
    public void refresh(AccessToken accessToken) {
        this.accessToken = accessToken.accessToken;
        this.expiresAt = accessToken.expiresAt;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}

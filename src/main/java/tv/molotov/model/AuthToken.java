package tv.molotov.model;

import com.google.gson.annotations.SerializedName;

/**
 * The token that authenticates a DRM licence request (see {@link DrmParams}).
 */
public class AuthToken {

    @SerializedName("token")
    private final String token;

    public AuthToken(String token) {
        this.token = token;
    }

    public AuthToken(AuthToken other) {
        this.token = other.token;
    }

    public String getToken() {
        return token;
    }
}

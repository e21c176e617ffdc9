package tv.molotov.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the login call. The grant type tells which of the other fields the server reads; build
 * one with LoginFactory.
 */
public class LoginRequest {
    public static final String GENDER_MALE = "male";
    public static final String GENDER_FEMALE = "female";

    public static final String GRANT_TYPE_DEVICE = "device";
    public static final String GRANT_TYPE_PASSWORD = "password";
    public static final String GRANT_TYPE_GOOGLE = "google";

    @SerializedName("grant_type")
    public String grantType;
    public String email;
    public String password;
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("id_token")
    public String idToken;
    @SerializedName("client_id")
    public String clientId;

    /**
     * True when the credentials came from the saved-credentials store; never sent.
     */
    public String birthdate;
    public String gender;
    public transient boolean fromSmartLock;

    public LoginRequest(String grantType) {
        this.grantType = grantType;
    }
}

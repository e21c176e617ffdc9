/*
 * Creates a LoginRequest for one grant type and fills in only the fields that grant needs, leaving
 * the others null.
 */
package tv.molotov.model.request;

/**
 * Builds the login request for each grant type.
 */
public final class LoginFactory {

    private LoginFactory() {
    }

    public static LoginRequest login(String email, String password) {
        // Form logins come through here, so fromSmartLock is false.
        return login(email, password, false);
    }

    public static LoginRequest login(String email, String password, boolean fromSmartLock) {
        LoginRequest request = new LoginRequest(LoginRequest.GRANT_TYPE_PASSWORD);
        request.email = email;
        request.password = password;
        // fromSmartLock is transient, so Gson leaves it out of the JSON body; it only travels with
        // the request object in the app.
        request.fromSmartLock = fromSmartLock;
        return request;
    }

    public static LoginRequest device(String deviceId) {
        LoginRequest request = new LoginRequest(LoginRequest.GRANT_TYPE_DEVICE);
        request.deviceId = deviceId;
        return request;
    }

    public static LoginRequest google(String idToken, String clientId) {
        LoginRequest request = new LoginRequest(LoginRequest.GRANT_TYPE_GOOGLE);
        request.idToken = idToken;
        request.clientId = clientId;
        return request;
    }
}

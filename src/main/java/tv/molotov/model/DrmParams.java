package tv.molotov.model;

import android.support.annotation.Keep;

import tv.molotov.android.player.utils.DrmUtils;

@Keep
public class DrmParams {

    /**
     * Package-private so PlayerParams.getLocalToken can read it directly.
     */
    final AuthToken authToken;
    private final String userId;
    private final String sessionId;
    private final String merchant;
    private final String licenceBaseUrl;
    private final String requestId;

    /**
     * @param authToken The authentication token required to load the licence.
     * @param baseUrl       The base URL used to load the licence.
     */
    public DrmParams(AuthToken authToken,
                     String userId,
                     String sessionId,
                     String merchant,
                     String baseUrl) {
        // Stores a new AuthToken built from the argument rather than the caller's instance. A null
        // token stays null.
        this.authToken = authToken == null ? null : new AuthToken(authToken);
        this.userId = userId;
        this.sessionId = sessionId;
        this.merchant = merchant;
        this.licenceBaseUrl = baseUrl;
        // Each instance gets its own request id, and getLicenceUrl embeds that same id.
        this.requestId = DrmUtils.generateRequestId();
    }

    public DrmParams(String userId,
                     String sessionId,
                     String merchant,
                     String baseUrl) {
        this(null, userId, sessionId, merchant, baseUrl);
    }

    /**
     * @param authToken The authentication token required to load the licence.
     * @param licenceBaseUrl    The base URL used to load the licence.
     */
    public DrmParams(AuthToken authToken, String licenceBaseUrl) {
        this(authToken, null, null, null, licenceBaseUrl);
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getLicenceBaseUrl() {
        return licenceBaseUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * With base "B" and id "R" this gives "B/license-proxy-widevine/cenc/?logRequestId=R". A null
     * base is formatted as the text "null".
     */
    public String getLicenceUrl() {
        return String.format("%s/license-proxy-widevine/cenc/?logRequestId=%s", licenceBaseUrl, requestId);
    }
}

package unnamed;

/**
 * The API settings the Application hands to the network layer at start-up: the base URL of the
 * backend and the network plugin (the session state that the HTTP clients report to).
 */
public final class ApiSettings {
    private static SessionState sessionState;
    private static String baseUrl;

    private ApiSettings() {
    }

    public static void setSessionState(SessionState state) {
        sessionState = state;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }
}

// Part of the API stand-in (ApiStandIn): the notification centre (the config's notification_center
// link, v2/me/notifications). It is the account's opt-ins page that the stand-in keeps for
// v2/me/notifications/preferences: a GET lists the opt-ins with their channels, a POST of each
// opt-in's channels that stay on saves them, so both pages show the same choices.
package tv.molotov.standin;

final class NotifyAnswers {
    private static final String CENTRE = "/v2/me/notifications";
    /** The path of the opt-ins page that the centre shares. */
    static final String PREFERENCES = CENTRE + "/preferences";

    private NotifyAnswers() {
    }

    /** Whether the request is the centre's (its page or a save). */
    static boolean serves(String method, String path) {
        return path.equals(CENTRE) && (method.equals("GET") || method.equals("POST"));
    }
}

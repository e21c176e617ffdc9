package unnamed;

/**
 * The user that notifications are addressed to: the signed-in user and profile, updated when the
 * tracker context's user changes.
 */
public final class Notifier {
    private static String userId;
    private static String profileId;

    private Notifier() {
    }

    public static synchronized void updateUser(String id, String profile) {
        userId = id;
        profileId = profile;
    }
}

package tv.molotov.android.utils;

/**
 * The app that a content was shared to, as the share tracking names it: the usual apps by their
 * package, any other as OTHER.
 */
public enum SharePackageHelper {
    FACEBOOK("com.facebook.katana"),
    MESSENGER("com.facebook.orca"),
    TWITTER("com.twitter.android"),
    WHATSAPP("com.whatsapp"),
    GMAIL("com.google.android.gm"),
    OTHER(null);

    private final String packageName;

    SharePackageHelper(String packageName) {
        this.packageName = packageName;
    }

    public static SharePackageHelper forPackage(String packageName) {
        for (SharePackageHelper app : values()) {
            if (app.packageName != null && app.packageName.equals(packageName)) {
                return app;
            }
        }
        return OTHER;
    }
}

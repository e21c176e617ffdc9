package tv.molotov.android.player;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "tv.molotov.android.player";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "0.7.1";
    public static final String EXOPLAYER_VERSION = "r1.5.12";
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The download settings kept on the device: the quality code and whether downloads wait for
 * Wi-Fi. The quality defaults to the high one, and Wi-Fi only to true.
 */
public final class DownloadPrefs {

    public static final DownloadPrefs INSTANCE = new DownloadPrefs();

    private static final String FILE = "download_settings";
    private static final String KEY_QUALITY = "download_quality";
    private static final String KEY_WIFI_ONLY = "download_wifi_only";

    private DownloadPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The stored quality code, or the high quality's when none is stored.
     */
    public String getDefaultQuality(Context context) {
        return prefs(context).getString(KEY_QUALITY, QualityOption.HIGH.code);
    }

    public void setQuality(Context context, String quality) {
        prefs(context).edit().putString(KEY_QUALITY, quality).apply();
    }

    public boolean isWifiOnly(Context context) {
        return prefs(context).getBoolean(KEY_WIFI_ONLY, true);
    }

    public void setWifiOnly(Context context, boolean wifiOnly) {
        prefs(context).edit().putBoolean(KEY_WIFI_ONLY, wifiOnly).apply();
    }
}

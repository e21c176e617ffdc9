package tv.molotov.android.utils;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Builds urls with query parameters.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * The url with each parameter appended to its query; null values are left out.
     */
    public static String addParams(String url, @Nullable Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        final Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }
}

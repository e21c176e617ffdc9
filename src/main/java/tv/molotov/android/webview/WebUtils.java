/*
 * Builds the query parameters and HTTP headers attached to in-app web pages, and turns on the
 * WebView settings those pages use. getDefaultUrlParams and getDefaultHeaders both read the custom
 * user agent from the application object. The URL parameters also carry the current refresh and
 * access tokens from UserCache and three fixed frame options.
 */
package tv.molotov.android.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import tv.molotov.android.App;
import unnamed.UserCache;

public class WebUtils {

    /**
     * Key names of the URL parameter map; PARAM_MOLOTOV_AGENT is also used as the header name in
     * getDefaultHeaders.
     */
    public static final String PARAM_ACCESS_TOKEN = "accessToken";
    public static final String PARAM_MOLOTOV_AGENT = "molotov-agent";
    public static final String PARAM_REFRESH_TOKEN = "refreshToken";
    public static final String PARAM_FRAMELESS = "frameless";
    public static final String PARAM_FRAME_TYPE = "frameType";
    public static final String PARAM_HIDE_MENU = "hideNav";

    /**
     * Fixed values paired with PARAM_FRAMELESS, PARAM_FRAME_TYPE and PARAM_HIDE_MENU, sent
     * unchanged on every call.
     */
    public static final String VALUE_FRAMELESS = "1";
    public static final String VALUE_FRAME_TYPE_MOBILE = "mobile";
    public static final String VALUE_HIDE_MENU = "true";

    /**
     * Account page path suffixes, each beginning with a slash.
     */
    public static final String SUFFIX_PROFILE = "/account/profile";
    public static final String SUFFIX_DEVICES = "/account/devices";
    public static final String SUFFIX_BILLING = "/account/payment";
    public static final String SUFFIX_OPTIONS = "/account/products";
    public static final String SUFFIX_STORAGE = "/account/storage";
    public static final String SUFFIX_EULA = "/account/cgu";
    public static final String SUFFIX_PARENTAL = "/account/parental-control";

    /**
     * Parameters to be appended to webView pages.<br/>
     * Includes the {@link #PARAM_MOLOTOV_AGENT} param, the user tokens and the frame options.
     *
     * @param context The context to use.
     * @return Default url params.
     */
    public static Map<String, String> getDefaultUrlParams(Context context) {

        // A new HashMap is built on each call, so a caller can change its copy without affecting
        // later calls.
        final Map<String, String> params = new HashMap<>();
        // The application context must be a App. Any other Application type throws
        // ClassCastException here and in getDefaultHeaders.
        params.put(PARAM_MOLOTOV_AGENT, ((App) context.getApplicationContext()).getCustomUserAgent());
        params.put(PARAM_REFRESH_TOKEN, UserCache.getRefreshToken());
        params.put(PARAM_ACCESS_TOKEN, UserCache.getAccessToken());
        params.put(PARAM_FRAMELESS, VALUE_FRAMELESS);
        params.put(PARAM_FRAME_TYPE, VALUE_FRAME_TYPE_MOBILE);
        params.put(PARAM_HIDE_MENU, VALUE_HIDE_MENU);

        return params;
    }

    /**
     * Enables JavaScript, DOM storage and the database API on the given WebView's settings object.
     */
    public static void configureWebSettings(WebView webView) {

        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }

    /**
     * Returns a one-entry map holding the custom user agent under the same key as the URL
     * parameter, with the same App cast as getDefaultUrlParams.
     */
    public static Map<String, String> getDefaultHeaders(Context context) {
        final Map<String, String> headers = new HashMap<>();
        headers.put(PARAM_MOLOTOV_AGENT, ((App) context.getApplicationContext()).getCustomUserAgent());

        return headers;
    }
}

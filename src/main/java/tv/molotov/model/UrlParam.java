package tv.molotov.model;

import java.util.Locale;

/**
 * Helper to build url parameters.
 */
public class UrlParam {

    public static final String TIME_SHIFT = "time_shift";

    public static final String LIVE_CAPTURE = "t";
    public static final String VBEGIN = "vbegin";
    public static final String VEND = "vend";

    public static final String MAX_BITRATE = "filter";

    /**
     * For example, 3000 gives "(systemBitrate<3000)". The number is formatted with ASCII
     * digits.
     */
    public static String getMaxBitrateParam(int maxBitrate) {
        return String.format(Locale.US, "(systemBitrate<%d)", maxBitrate);
    }
}

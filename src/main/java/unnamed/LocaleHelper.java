package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** The locale and screen shape that the resources are configured for. */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    /** The resources' first locale as a language tag, e.g. "fr-FR". */
    public static String getLocale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.getLocales().isEmpty() ? Locale.getDefault() : configuration.getLocales().get(0);
        return locale.toLanguageTag();
    }

    public static boolean isTablet(Resources resources) {
        return resources.getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape(Resources resources) {
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

/*
 * Returns the raw stored flag configuration string, read fresh on each call.
 */
package unnamed;

import android.content.SharedPreferences;

public final class FlagConfigSupplier implements ConfigSupplier {

    public final SharedPreferences prefs;

    public FlagConfigSupplier(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public final Object get() {
        // When the key is absent, the string "{}" is returned instead of null.
        return prefs.getString("flag_configuration", "{}");
    }
}

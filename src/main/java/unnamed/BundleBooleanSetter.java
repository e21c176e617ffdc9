/*
 * Writes the flag given at construction into a Bundle under the key "ibrr"; the argument must be a
 * Bundle.
 */
package unnamed;

import android.os.Bundle;

public final class BundleBooleanSetter implements BundleModifier {
    private final boolean enabled;

    public BundleBooleanSetter(boolean enabled) {
        this.enabled = enabled;
    }

    public final void apply(Object bundle) {
        ((Bundle)bundle).putBoolean("ibrr", this.enabled);
    }
}

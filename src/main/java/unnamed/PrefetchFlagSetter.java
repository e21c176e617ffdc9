/*
 * Marks a request bundle for prefetch by setting "sdk_prefetch" to true.
 */
package unnamed;

import android.os.Bundle;

public final class PrefetchFlagSetter implements BundleModifier {

    @Override
    public final void modify(Object bundle) {
        ((Bundle) bundle).putBoolean("sdk_prefetch", true);
    }
}

/*
 * Stores the held ArrayList of ad type strings in a Bundle under the key "ad_types".
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class AdTypesBundler implements BundleModifier {

    public final ArrayList adTypes;

    public AdTypesBundler(ArrayList adTypes) {
        this.adTypes = adTypes;
    }

    /**
     * The argument is cast to Bundle, so any other object type throws ClassCastException.
     */
    @Override
    public final void apply(Object bundle) {
        ((Bundle)bundle).putStringArrayList("ad_types", adTypes);
    }
}

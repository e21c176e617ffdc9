package unnamed;

import androidx.annotation.NonNull;

/**
 * Base class for ad load callbacks; both methods do nothing by default.
 */
public abstract class AdLoadCallback {

    /**
     * Subclasses override only the callbacks they care about.
     */
    public void onLoaded(@NonNull AdRequestLoader ad) {
    }

    public void onError(@NonNull String error) {
    }
}

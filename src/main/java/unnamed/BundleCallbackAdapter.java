/*
 * Adapts a StubCallback so that each received Bundle is passed straight to a BundleListener.
 */
package unnamed;

import android.os.Bundle;

final class BundleCallbackAdapter extends StubCallback {
    final BundleListener callback;

    /**
     * The host argument is not stored.
     */
    BundleCallbackAdapter(StubHost host, BundleListener listener) {
        callback = listener;
    }

    @Override
    public final void onBundle(Bundle bundle) {
        callback.accept(bundle);
    }
}

package unnamed;

import android.media.metrics.NetworkEvent;

/**
 * Network event factory
 */
public final class NetworkEventFactory {
    /** Returns a new builder for {@link NetworkEvent}. */
    public static NetworkEvent.Builder newBuilder() {
        // A fresh builder on each call. NetworkEvent needs API level 31.
        return new NetworkEvent.Builder();
    }
}

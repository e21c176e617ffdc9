/*
 * Builds a RemoteServiceClient for the given context and looper, passing the configuration and
 * both connection listeners straight through.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

final class ClientFactory extends com.google.android.gms.common.api.a.a_2
{
    @Override
    public final com.google.android.gms.common.api.a.f buildClient(Context context, Looper looper, ClientConfiguration configuration, Object options, ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        // The cast throws ClassCastException when options is a non-null object of another type, so
        // a client is built only for matching options or null.
        final com.google.android.gms.common.api.a.d.d_2 typedOptions = (com.google.android.gms.common.api.a.d.d_2)options;
        return new RemoteServiceClient(context, looper, configuration, connectionListener, failureListener);
    }
}

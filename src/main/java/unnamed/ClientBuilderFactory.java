/*
 * Creates the Google Play services client for ServiceApi. It passes the framework's context,
 * looper, settings and connection listeners straight to a new ServiceClient.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class ClientBuilderFactory extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(
            Context context,
            Looper looper,
            GmsClientSettings clientSettings,
            Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The options object must be a ServiceApi.Options; any other type makes this cast throw
        // ClassCastException.
        ServiceApi.Options serviceOptions = (ServiceApi.Options) options;
        return new ServiceClient(context, looper, clientSettings, serviceOptions,
                connectionCallbacks, connectionFailedListener);
    }
}

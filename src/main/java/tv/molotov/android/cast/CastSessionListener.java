package tv.molotov.android.cast;

import com.google.android.gms.cast.framework.d;

public interface CastSessionListener extends CastMediaClientListener {

    /**
     * These callbacks come in pairs, and the disconnect callback also passes an int error.
     */
    void onCastConnected(d session);

    void onCastDisconnected(d session, int error);

}

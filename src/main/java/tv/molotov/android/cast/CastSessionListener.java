/*
 * Adds cast session connect and disconnect callbacks, the latter with an error code, to the media
 * client listener.
 */
package tv.molotov.android.cast;

import com.google.android.gms.cast.framework.CastSession;

public interface CastSessionListener extends CastMediaClientListener {

    void onCastConnected(CastSession session);

    void onCastDisconnected(CastSession session, int error);

}

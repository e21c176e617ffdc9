/*
 * Holds Pusher channel names and subscribes a listener to the public live channel for its EPG
 * start and end events. The subscription is skipped when no Pusher instance is given.
 */
package tv.molotov.android.external.pusher;

import com.branoren.logger.Logger;
import com.pusher.client.Pusher;
import com.pusher.client.channel.ChannelEventListener;

public class PusherChannel {

    public static final String TAG = PusherChannel.class.getSimpleName();

    public static final String PUBLIC_LIVE_TILES = "public-live";
    public static final String PUBLIC_UPDATE_CONF = "update_config";
    public static final String PUBLIC_UPDATE_REF = "update_references";

    public static final String PRIVATE_UPDATE_CONTINUE_WATCHING = "private-continue-watching-";
    public static final String PRIVATE_UPDATE_BOOKMARK = "private-update-bookmark-";
    public static final String PRIVATE_UPDATE_USER = "private-update-user-";

    private static final String EVENT_NAME_EPG_START = "epg_start";
    private static final String EVENT_NAME_EPG_END = "epg_end";

    /**
     * Only the two EPG event names are bound, so other events on this channel do not reach
     * channelEventListener. A null pusher makes the call a no-op.
     */
    public static void subscribeLiveTiles(Pusher pusher, ChannelEventListener channelEventListener) {
        if (pusher != null) {
            Logger.debug(TAG, "Getting channel " + PUBLIC_LIVE_TILES);
            pusher.subscribe(PUBLIC_LIVE_TILES, channelEventListener, EVENT_NAME_EPG_START, EVENT_NAME_EPG_END);
        }
    }
}

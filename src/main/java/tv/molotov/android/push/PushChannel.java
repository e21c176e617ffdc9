/*
 * Holds only string constants, the push channel names and the EPG event names, and has no
 * behaviour of its own.
 */
package tv.molotov.android.push;

public class PushChannel {

    //--------------------------------------------------------------------------------------------
    // Channels
    //--------------------------------------------------------------------------------------------

    public static final String PUBLIC_LIVE_TILES = "public-live";
    /**
     * The two private channel names end with a hyphen, unlike the public ones.
     */
    public static final String PRIVATE_UPDATE_CONTINUE_WATCHING = "private-continue-watching-";
    public static final String PRIVATE_UPDATE_BOOKMARK = "private-update-bookmark-";
    public static final String PUBLIC_UPDATE_REF = "public-update-references";
    public static final String PUBLIC_UPDATE_CONF = "public-update-config";

    //--------------------------------------------------------------------------------------------
    // EPG event names
    //--------------------------------------------------------------------------------------------

    private static final String EVENT_NAME_EPG_START = "epg_start";
    private static final String EVENT_NAME_EPG_END = "epg_end";
}

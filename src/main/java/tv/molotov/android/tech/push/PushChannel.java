/*
 * Holds push channel names as string constants: the public names are complete, while the private
 * ones end with a hyphen because they are prefixes.
 */
package tv.molotov.android.tech.push;

/**
 * Represent all possible channel we can receive push
 */
public class PushChannel {
  /**
   * Channels public
   */
  public static final String PUBLIC_LIVE_TILES = "public-live";
  public static final String PUBLIC_UPDATE_CONF = "public-update-config";
  public static final String PUBLIC_UPDATE_REF = "public-update-references";

  /**
   * Channels private (prefixes)
   */
  public static final String PRIVATE_UPDATE_BOOKMARK = "private-update-bookmark-";
  public static final String PRIVATE_UPDATE_CONTINUE_WATCHING = "private-continue-watching-";

  private static final String EVENT_NAME_EPG_START = "epg_start";
  private static final String EVENT_NAME_EPG_END = "epg_end";
}

/*
 * Declares four ad-request flags through FlagFactory, each with a string key and a default: two
 * booleans, a domain list and a long.
 */
package unnamed;

/** Feature flags for ad requests. */
public final class AdRequestFlags {
  public static final FlagFactory SEPARATE_URL_GENERATION_FLAG =
      FlagFactory.createBoolean("gads:separate_url_generation:enabled", true);
  /**
   * The default holds two host names joined by a semicolon.
   */
  public static final FlagFactory REQUEST_DOMAINS =
      FlagFactory.createString(
          "gads:google_ad_request_domains",
          "googleads.g.doubleclick.net;pubads.g.doubleclick.net");

  public static final FlagFactory URL_CACHE_MAX_SIZE =
      FlagFactory.createLong(
          "gads:url_cache:max_size", 200L);

  public static final FlagFactory REQUEST_ID_CACHE_KEY_FLAG =
      FlagFactory.createBoolean("gads:use_request_id_as_url_cache_key:enabled", true);
}

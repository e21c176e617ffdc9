package unnamed

import com.google.android.exoplayer2.analytics.AnalyticsListener

/**
 * Stand-in: the ad service is not rebuilt and no ads are fetched, so the loader the player
 * listens through hears the player's events and loads nothing.
 */
class PlayerAdsLoader : AnalyticsListener

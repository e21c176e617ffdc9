package unnamed

import tv.molotov.model.tracking.TrackPage

/** Tracks that a page was shown: each call sends the page's view event through [trackPage]. */
object TrackPageTracker {

    @JvmStatic
    fun trackPage(page: TrackPage) = page.trackPage()

    @JvmStatic
    fun track(page: TrackPage) = page.trackPage()

    @JvmStatic
    fun trackScreen(page: TrackPage) = page.trackPage()
}

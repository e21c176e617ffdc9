package unnamed

import tv.molotov.android.cyrillx.tracker.TrackingEvent
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.push.TileEvent

/** The tracking attributes of the content that the player overlay shows. */
fun overlayTrackingParams(overlay: PlayerOverlay?): Map<String, String> = MetadataMapper.overlayMetadata(overlay)

/** A tooltip's event ([event]: displayed, dismissed...) with the page's attributes, its name and its own attributes. */
fun trackTooltipEvent(args: Map<String, String>, name: String?, event: String, extra: Map<String, String>?) {
    Tracker.track(
        TrackingEvent.Builder()
            .setCategory("tooltip")
            .setName(event)
            .putCustomAttributes(args)
            .putCustomAttribute("tooltip_name", name ?: "")
            .putCustomAttributes(extra ?: emptyMap())
            .build()
    )
}

/** A tile event is for the pages its targets name: any other page ignores it. */
fun isEventIgnored(page: String, event: TileEvent): Boolean =
    event.targets?.none { it.page == page } ?: true

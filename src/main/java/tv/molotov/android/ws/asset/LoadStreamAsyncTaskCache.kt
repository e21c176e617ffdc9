package tv.molotov.android.ws.asset

import tv.molotov.model.response.AssetResponse

/**
 * The asset that the playing stream was loaded from (the player plays its midrolls inside it),
 * and the ads already played, by content id (a postroll by its ad id), so that an ad plays once.
 */
object LoadStreamAsyncTaskCache {

    enum class AdType { STARTOVER, MIDROLL, POSTROLL }

    var data: AssetResponse? = null

    private val played = HashMap<AdType, MutableSet<String>>()

    fun shouldPlay(contentId: String?, type: AdType): Boolean =
        contentId == null || played[type]?.contains(contentId) != true

    fun markPlayed(contentId: String?, type: AdType) {
        if (contentId != null) played.getOrPut(type) { HashSet() }.add(contentId)
    }

    fun hasPendingAd(contentId: String?, type: AdType): Boolean = shouldPlay(contentId, type)

    fun consumeAd(contentId: String?, type: AdType) = markPlayed(contentId, type)

    fun clear() {
        data = null
    }

    /** The player is gone: its asset and the ads it played are forgotten. */
    fun release() {
        clear()
        played.clear()
    }
}

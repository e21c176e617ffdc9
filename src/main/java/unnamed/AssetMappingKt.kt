/*
 * Turns asset responses and internal ad descriptions into stream configs and playback streams for
 * the player. toPlayerConfig builds a StreamConfig from the asset's rights, start position and
 * bitrate cap, then appends play-tracking beacons. The ad helpers convert each InternalAd into a
 * PlaybackStream with an ad-flagged config. They add each stream to a PlayerConfig builder and set
 * the builder's total duration to the sum of the added ads.
 */
package unnamed

import tv.molotov.model.InternalAd
import tv.molotov.model.response.AssetResponse
import tv.molotov.player.model.StreamType

/**
 * Adds one beacon at time 0 built from the play callback value, and returns without changes when
 * the asset has no tracking block.
 */
private fun AssetResponse.addTrackingCallbacks(config: StreamConfig) {
	tracking ?: return

	tracking
		?.playCallbackUrls
		?.let { url -> config.beacons.add(TaggedEvent(0L, url)) }
}

private fun InternalAd.toAdConfig(): StreamConfig = StreamConfig().apply {
	position = 0L
	maxBitrate = 0
	seekable = true
	canStartOver = false
	timeoutMs = this@toAdConfig.timeout
	isAd = true
	skippableAtMs = this@toAdConfig.skippableAtMs
	beacons.addAll(this@toAdConfig.beacons)
	eventBeacons.putAll(this@toAdConfig.trackingEvents)
	clickThrough = this@toAdConfig.clickThrough
}

public fun AssetResponse.toPlayerConfig(): StreamConfig =
	StreamConfig().apply {
		position = getStartPosition()
		maxBitrate = getMaxBitrate()

		val assetRights = this@toPlayerConfig.overlay.video.assetRights
		// ignoreRights overrides only seeking and start-over, while pause, pip, cast and record
		// always follow the asset rights.
		seekable = ignoreRights || assetRights.canSeek()
		// The player's seek and back-to-live checks read this right as drmRequired (SeekbarHelper's isSeekAvailable).
		drmRequired = seekable
		canStartOver = ignoreRights || assetRights.canStartOver()
		canPause = assetRights.canPause()
		canPip = assetRights.canPip()
		canCast = assetRights.canCast()
		disableSeekDuringAds = assetRights.disableSeekDuringAds()
		seekUnavailableMessage = assetRights.seekDisabledMessage
		canRecord = assetRights.canRecordEpisode() || assetRights.canRecordProgram()

		timeoutMs = 0L
		isTrailer = type == "trailer"
		isAd = false
		skippableAtMs = 0L
		addTrackingCallbacks(config = this)
	}

/**
 * A value of 0 means no bitrate cap, used when there is no config or rights are ignored.
 */
private fun AssetResponse.getMaxBitrate(): Int = if (config == null || ignoreRights) {
	0
} else {
	config?.maxBitrate ?: 0
}

private fun AssetResponse.getStartPosition(): Long {
	val positionConfig = config?.positionMs
	val position = positionConfig?.position ?: -1L
	// A forced position skips the start-over offset, so position 60000 with offset 5000 gives
	// 65000, or 60000 if forced; with no position config the result is -1.
	val positionOffset = if (positionConfig == null || positionConfig.isForcedValue) 0L else config?.startOverOffsetMs ?: 0L
	val startPosition = position + positionOffset
	val offsetMs = stream?.offsetMs ?: -1L

	// This only logs and leaves the returned position unchanged.
	if (startPosition > 0L && offsetMs > startPosition) {
		Logger.warn("getStartPosition() - offsetMs (%s) > positionMs (%s)", offsetMs, startPosition)
	}

	return startPosition
}

public fun PlayerConfig.Builder.addInternalAds(ads: List<InternalAd>?) {
	if (!ads.isNullOrEmpty()) {
		var total: Long = 0L

		// Ads that fail to convert are skipped, and their duration is left out of the total.
		ads.forEach { ad ->
			ad.toAdModel()?.let { stream ->
				total += ad.duration

				addStream(stream)
			}
		}

		// The total sums every added ad's duration, e.g. 15000 and 30000 give 45000.
		setTotalDuration(total)
	}
}

public fun PlayerConfig.Builder.addAds(ads: List<PlaybackStream>?) {
	if (!ads.isNullOrEmpty()) {
		var total: Long = 0L

		ads.forEach { playbackStream ->
			total += playbackStream.effectiveDuration

			addStream(playbackStream)
		}

		setTotalDuration(total)
	}
}

/**
 * Any exception thrown while building the stream is caught and turned into null, which the
 * ad-adding code then skips.
 */
fun InternalAd.toAdModel(): PlaybackStream? =
	try {
		PlaybackStream.Builder()
			.setSourceUrl(title)
			.setUrl(streamUrl)
			.setTitle(id)
			.setExplicitDuration(duration)
			.setType(StreamType.VOD)
			.setConfig(this.toAdConfig())
			.build()
	} catch (exception: Exception) {
		null
	}

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tv.molotov.android.App
import tv.molotov.android.ws.asset.LoadStreamAsyncTaskCache
import tv.molotov.android.ws.asset.VideoUtils
import tv.molotov.android.ws.asset.createWithDefaultStreamConfig
import tv.molotov.android.ws.asset.createWithoutStartOver
import tv.molotov.model.InternalAd
import tv.molotov.model.player.ad.EgenyResponse
import tv.molotov.model.player.DrmHolder
import tv.molotov.model.response.AssetResponse
import tv.molotov.network.api.ApiCalls

/** Loads what the player plays (the asset behind a content's asset url, its DRM asset) and builds the player's intent for it. */
object PlayerLauncher {

    /**
     * Asks the API for the asset at [assetUrl] (with the tracking metadata as action headers and the
     * user's bitrate limit) and hands it to [listener], or the error. Ads are not fetched here, so the
     * asset comes with no prerolls.
     */
    @JvmStatic
    fun loadAsset(context: Context, assetUrl: String, listener: AssetLoadListener, trackingMap: Map<String, String>?) {
        val maxBitrate = PlayerPreferences.getEffectiveMaxBitrate(context)
        val bitrate = if (maxBitrate > 0) maxBitrate.toString() else null
        ApiCalls.getAsset2(trackingMap ?: emptyMap(), assetUrl, bitrate).enqueue(object : Callback<AssetResponse> {
            override fun onResponse(call: Call<AssetResponse>, response: Response<AssetResponse>) {
                val asset = response.body()
                when {
                    !response.isSuccessful -> listener.onError(ApiErrorMapper.parseError(response))
                    asset == null -> listener.onError(ApiErrorMapper.fromThrowable(response.code(), IllegalStateException("empty asset")))
                    else -> {
                        // The player reads the loaded asset back to play midrolls inside it.
                        LoadStreamAsyncTaskCache.data = asset
                        listener.onAssetLoaded(asset, emptyList(), null, null)
                    }
                }
            }

            override fun onFailure(call: Call<AssetResponse>, t: Throwable) {
                if (!call.isCanceled) listener.onError(ApiErrorMapper.fromThrowable(0, t))
            }
        })
    }

    /** Who launched the player: the referrer of the link or intent that opened it, if known. */
    fun getLaunchOrigin(activity: Activity): String? = activity.referrer?.toString()

    /** The DRM asset of a stream: the asset its licence is asked for; none without DRM. */
    @JvmStatic
    fun toDrmConfig(drm: DrmHolder?): Asset? = drm?.let { Asset(it.assetId, it.licenseUrl) }

    /** The player for a loaded asset, its ads before it, as the asset's own stream config gives it; none without a video. */
    @JvmStatic
    fun createIntent(context: Context, asset: AssetResponse, prerolls: List<InternalAd>?, startOverAds: List<PlaybackStream>?, advertising: EgenyResponse?): Intent? =
        asset.createWithDefaultStreamConfig(context, prerolls, startOverAds, advertising)?.let { playerIntent(context, it, asset) }

    /** The same without the start-over ads: midrolls play before the content resumes. */
    @JvmStatic
    fun createPlayerIntentNoStartOver(context: Context, asset: AssetResponse, ads: List<PlaybackStream>?, advertising: EgenyResponse?): Intent? =
        asset.createWithoutStartOver(context, ads, advertising)?.let { playerIntent(context, it, asset) }

    /** The face's player screen (the navigator's), with the config, the asset's overlay, its video session and its player actions as the player_param, player_overlay, video_tracker and player_actions JSON it reads. */
    private fun playerIntent(context: Context, config: PlayerConfig, asset: AssetResponse): Intent =
        App.getCrashReporter().buildLauncherIntent(context, Bundle().apply {
            putString("player_param", ActionSerializer.serialize(config))
            putString("player_overlay", ActionSerializer.serialize(VideoUtils.buildOverlay(asset)))
            asset.videoTrackerConfig?.let { putString("video_tracker", ActionSerializer.serialize(it)) }
            asset.playerActions?.let { putString("player_actions", ActionSerializer.serialize(it)) }
        })
}

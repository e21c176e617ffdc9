package unnamed

import android.app.Activity
import android.net.Uri
import tv.molotov.model.business.getContinueWatchingAction
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.network.api.MolotovApiConfig
import tv.molotov.model.InternalAd
import tv.molotov.model.player.ad.EgenyResponse
import tv.molotov.model.response.AssetResponse

/** The player's own asset loads (a start-over, an action, the next video), on [PlayerLauncher.loadAsset]. */
object AssetLauncher {

    /** Loads the asset at [assetUrl] (nothing without one); the start-over ads given are handed on with it. */
    @JvmStatic
    fun openAsset(activity: Activity, assetUrl: String?, callback: AssetCallback, startOverAds: List<PlaybackStream>?, metadata: Map<String, String>?) {
        assetUrl ?: return
        PlayerLauncher.loadAsset(activity, assetUrl, object : AssetLoadListener(activity) {
            override fun onAssetLoaded(asset: AssetResponse, prerolls: List<InternalAd>, overlays: List<Overlay>?, egenyResponse: EgenyResponse?) {
                callback.onAssetLoaded(asset, prerolls, startOverAds, egenyResponse)
            }

            override fun onError(apiError: ApiError) {
                callback.onError(apiError)
            }
        }, metadata)
    }

    /** The playing content again, from where it was left (the "still watching?" answer): its continue-watching action, else its asset. */
    @JvmStatic
    fun continueWatching(activity: Activity, overlay: PlayerOverlay?, callback: AssetCallback) {
        overlay ?: return
        val action = overlay.getContinueWatchingAction()
        openAsset(activity, action?.url ?: MediaUrlBuilder.getAssetUrl(activity, overlay), callback, null, action?.metadata)
    }

    /** The live asset of another channel (zapping), with the tracking properties of the switch. */
    @JvmStatic
    fun openChannel(activity: Activity, channelId: String, properties: Map<String, String>?, callback: AssetCallback) {
        val assetUrl = Uri.parse(MolotovApiConfig.assetsPath).buildUpon()
            .appendQueryParameter("id", channelId)
            .appendQueryParameter("type", "live")
            .build()
            .toString()
        openAsset(activity, assetUrl, callback, null, properties)
    }

    /** Another video in place of the playing one, without start-over ads. */
    @JvmStatic
    fun switchAsset(activity: Activity, assetUrl: String, callback: AssetCallback, metadata: Map<String, String>?) {
        openAsset(activity, assetUrl, callback, null, metadata)
    }
}

package unnamed

import android.app.Activity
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

    /** Another video in place of the playing one, without start-over ads. */
    @JvmStatic
    fun switchAsset(activity: Activity, assetUrl: String, callback: AssetCallback, metadata: Map<String, String>?) {
        openAsset(activity, assetUrl, callback, null, metadata)
    }
}

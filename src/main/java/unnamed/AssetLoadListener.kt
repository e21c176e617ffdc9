package unnamed

import android.content.Context
import tv.molotov.model.InternalAd
import tv.molotov.model.Stream
import tv.molotov.model.player.ad.EgenyResponse
import tv.molotov.model.response.AssetResponse

/**
 * What [PlayerLauncher.loadAsset] hands a loaded asset to: the asset with its preroll ads, its
 * start-over ads and its ad response. A listener overrides [onAssetLoaded] or, as the one that
 * starts the player does, [onSuccess], which the first hands on to.
 */
abstract class AssetLoadListener(private val context: Context) {

    open fun onAssetLoaded(asset: AssetResponse, prerolls: List<InternalAd>, overlays: List<Overlay>?, egenyResponse: EgenyResponse?) {
        onSuccess(asset, prerolls, overlays, egenyResponse)
    }

    open fun onSuccess(asset: AssetResponse, prerolls: List<InternalAd>, startOverAds: List<Stream>?, egenyResponse: EgenyResponse?) {
    }

    /** The shared handler shows the error. */
    open fun onError(apiError: ApiError) {
        ApiErrorHandler.handle(context, apiError)
    }
}

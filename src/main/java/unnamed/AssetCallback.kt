package unnamed

import android.app.Activity
import tv.molotov.model.InternalAd
import tv.molotov.model.player.ad.EgenyResponse
import tv.molotov.model.response.AssetResponse

/**
 * What the player's asset loads ([AssetLauncher]) hand their result to: the asset with its
 * prerolls, the start-over ads the player keeps, and the ad response.
 */
abstract class AssetCallback(private val activity: Activity) {

    abstract fun onAssetLoaded(asset: AssetResponse, prerolls: List<InternalAd>, startOverAds: List<PlaybackStream>?, advertising: EgenyResponse?)

    open fun onError(apiError: ApiError) {
        showError(activity, apiError)
    }

    /** The shared handler shows the error. */
    fun showError(activity: Activity, apiError: ApiError) {
        ApiErrorHandler.handle(activity, apiError)
    }
}

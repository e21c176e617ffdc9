package unnamed

import android.app.Activity
import android.net.Uri
import tv.molotov.android.ws.asset.VideoUtils
import tv.molotov.network.api.MolotovApiConfig

/**
 * Opens what a link to the player names. The link's query gives the asset to play: its id and its
 * type ("live" or "replay"), the same parameters as the API url of a content's asset, which is
 * loaded and played as the navigator's startPlaying does.
 */
object DeepLinkHandler {

    /** A link without an id names nothing to play and closes the player. */
    fun openPlayerLink(activity: Activity, type: String?, id: String?, launchOrigin: String?) {
        if (id == null) {
            activity.finish()
            return
        }
        val assetUrl = Uri.parse(MolotovApiConfig.assetsPath).buildUpon()
            .appendQueryParameter("id", id)
            .appendQueryParameter("type", type ?: "replay")
            .build()
            .toString()
        val trackingMap = launchOrigin?.let { mapOf("launch_origin" to it) }
        PlayerLauncher.loadAsset(activity, assetUrl, VideoUtils.createAssetLoadListener(activity), trackingMap)
    }
}

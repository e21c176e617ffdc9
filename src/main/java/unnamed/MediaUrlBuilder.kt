package unnamed

import android.content.Context
import android.net.Uri
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.isLive
import tv.molotov.network.api.MolotovApiConfig

/** Builds the API url of a content's stream asset, the one the player and cast load. */
object MediaUrlBuilder {

    /** A content on air asks for the live asset, any other for its replay. */
    @JvmStatic
    fun getAssetUrl(context: Context, content: VideoContent): String =
        Uri.parse(MolotovApiConfig.assetsPath).buildUpon()
            .appendQueryParameter("id", content.id)
            .appendQueryParameter("type", if (content.isLive()) "live" else "replay")
            .build()
            .toString()
}

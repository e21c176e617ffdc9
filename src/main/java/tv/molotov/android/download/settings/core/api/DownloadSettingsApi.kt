package tv.molotov.android.download.settings.core.api

import tv.molotov.android.download.settings.core.api.model.DownloadQualityNetworkModel
import unnamed.g14
import unnamed.p65
import unnamed.sy1
import unnamed.wx
import unnamed.xl6

/**
 * Reads and writes the download quality at the same path. The update sends the model through the
 * wx-annotated parameter.
 */
interface DownloadSettingsApi {
    @sy1("/v2/me/settings/download-quality")
    suspend fun getDownloadQuality(): p65<DownloadQualityNetworkModel>

    @g14("/v2/me/settings/download-quality")
    suspend fun updateDownloadQuality(@wx downloadQualityNetworkModel: DownloadQualityNetworkModel): p65<xl6>
}

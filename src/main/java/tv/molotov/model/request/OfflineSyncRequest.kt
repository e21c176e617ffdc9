/*
 * Request payload pairing a list of download strings with DownloadEvent entries.
 */
package tv.molotov.model.request

import unnamed.DownloadEvent

data class OfflineSyncRequest(
    val downloads: List<String>,
    val events: List<DownloadEvent>,
)

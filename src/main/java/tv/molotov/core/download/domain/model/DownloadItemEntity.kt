/*
 * Describes one download as a data class whose fields are all read-only except uri, with defaults
 * for every optional field.
 */
package tv.molotov.core.download.domain.model

import kotlin.time.Duration

/**
 * updatedAt is read from the clock only when its default is used, and copy() keeps the existing
 * value; state and downloadedBytes default to -1.
 */
data class DownloadItemEntity(
    val id: String,
    val programId: String,
    val title: String,
    val description: String? = null,
    val category: String? = null,
    val duration: Long = 0,
    val subtitle: String? = null,
    val posterUrl: String? = null,
    var uri: String,
    val type: String,
    val lastPlaybackPosition: Long = 0,
    val state: Int = -1,
    val downloadPercentage: Float = 0f,
    val downloadedBytes: Long = -1L,
    val licenseKeySetId: String,
    val expiresAtMillis: Long,
    val playbackWindowDurationSeconds: Long = 0L,
    val updatedAt: Long = System.currentTimeMillis(),
    val serializedAsset: String,
    val remainingTime: Duration = Duration.ZERO,
) {
    companion object
}

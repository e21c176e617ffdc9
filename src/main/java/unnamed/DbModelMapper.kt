/*
 * Joins the two parts of a stored download row into one domain entity. Identity and display fields
 * come from the description part; file, playback, state and license fields come from the
 * information part. Every value is copied as is, with no conversion or checks.
 */
package unnamed

import tv.molotov.core.download.domain.model.DownloadItemEntity as DownloadItemDomainEntity

/** Stored download rows to the download entity, as DBDownloadDataSource writes them. */
object DbModelMapper {
    fun toDownloadItemEntity(model: DownloadItemWithMetadataDbModel): DownloadItemDomainEntity {
        val description = model.description
        val information = model.information
        // Three fields change names here: licenseExpiration becomes expiresAtMillis,
        // licensePlaybackDuration becomes playbackWindowDurationSeconds, and
        // serializedContentKeySet becomes serializedAsset.
        return DownloadItemDomainEntity(
            id = description.id,
            programId = description.programId,
            title = description.title,
            description = description.description,
            category = description.category,
            duration = description.duration,
            subtitle = description.subtitle,
            posterUrl = description.posterUrl,
            uri = information.uri,
            type = information.type,
            lastPlaybackPosition = information.lastPlaybackPosition,
            state = information.state,
            downloadPercentage = information.downloadPercentage,
            downloadedBytes = information.downloadedBytes,
            licenseKeySetId = information.licenseKeySetId,
            expiresAtMillis = information.licenseExpiration,
            playbackWindowDurationSeconds = information.licensePlaybackDuration,
            updatedAt = information.updatedAt,
            serializedAsset = information.serializedContentKeySet
        )
    }
}

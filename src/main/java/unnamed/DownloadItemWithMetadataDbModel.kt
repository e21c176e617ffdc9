package unnamed

import androidx.room.Embedded

/** A downloaded item's description joined with its download state (DownloadItemDao's rows). */
data class DownloadItemWithMetadataDbModel(
    @Embedded val description: DownloadItemEntity,
    @Embedded val information: DownloadItemInformationEntity
)

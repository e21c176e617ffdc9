package tv.molotov.core.download.domain.usecase

import tv.molotov.core.download.domain.model.DownloadItemEntity

import kotlinx.coroutines.flow.Flow

/**
 * An explicit interface for the downloads list flow, still being a [Flow].
 */
interface DownloadItemsFlow : Flow<List<DownloadItemEntity>>

package tv.molotov.core.download.domain.usecase

import tv.molotov.core.download.domain.model.DownloadItemEntity

import unnamed.ws1

/**
 * An explicit interface for the downloads list flow, still being a [ws1].
 */
interface DownloadItemsFlow : ws1<List<DownloadItemEntity>>

package tv.molotov.core.download.domain.usecase

import tv.molotov.core.download.domain.model.DownloadItemEntity
import tv.molotov.core.download.domain.repository.DownloadRepository

import kotlinx.coroutines.flow.Flow

/**
 * Provides an instance of [DownloadItemsFlow] implemented via Kotlin delegation to the repository's download flow.
 */
fun getDownloadItemFlowFactory(repository: DownloadRepository): DownloadItemsFlow {
    // The delegate expression runs once, at construction, so this instance keeps the Flow from that
    // single getDownloadFlow call.
    class DownloadItemsFlowDelegate(repository: DownloadRepository) :
        DownloadItemsFlow,
        Flow<List<DownloadItemEntity>> by repository.getDownloadFlow()
    return DownloadItemsFlowDelegate(repository)
}

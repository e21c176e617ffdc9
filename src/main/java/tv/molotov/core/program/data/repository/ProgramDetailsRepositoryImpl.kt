/*
 * Fetches program details for its fixed URL through the data source and emits each success on a
 * shared flow. Failures are only logged, so collectors receive nothing for them.
 */
package tv.molotov.core.program.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import tv.molotov.core.program.data.datasource.ProgramDetailsDataSource
import tv.molotov.core.program.domain.repository.ProgramDetailsRepository
import unnamed.Logger
import unnamed.ProgramDetails
import unnamed.Result

class ProgramDetailsRepositoryImpl(
    private val url: String,
    private val dataSource: ProgramDetailsDataSource
) : ProgramDetailsRepository {
    /**
     * With no replay, a value emitted while nobody collects is lost. The single buffer slot lets
     * emit get ahead of a slow collector by one value.
     */
    private val mutableProgramDetails = MutableSharedFlow<ProgramDetails>(replay = 0, extraBufferCapacity = 1)

    override val programDetailsFlow: Flow<ProgramDetails> = mutableProgramDetails

    override suspend fun fetchProgramDetails() {
        when (val result = dataSource.fetchProgramDetails(url)) {
            is Result.Failure -> Logger.i(result.error.throwable)
            is Result.Success -> mutableProgramDetails.emit(result.value)
        }
    }
}

/*
 * Loads program details from a URL supplied by the caller and logs the throwable of any failed
 * request. On success, it hands the network model and the device type to ProgramDetailsMapper,
 * whose own result is returned.
 */
package tv.molotov.core.program.api

import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.program.data.datasource.ProgramDetailsDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchRequest
import unnamed.Logger
import unnamed.ProgramDetails
import unnamed.ProgramDetailsMapper
import unnamed.Result

class NetworkProgramDetailsDataSource(
    private val programDetailsApi: ProgramDetailsApi,
    private val deviceType: DeviceType,
) : ProgramDetailsDataSource {

    override suspend fun fetchProgramDetails(url: String): Result<DefaultErrorEntity, ProgramDetails> {
        val result = launchRequest {
            programDetailsApi.fetchProgramDetails(url)
        }
        // Logging happens before the branch below, so a failure is still returned to the caller
        // after it is recorded.
        if (result is Result.Failure) {
            Logger.i(result.error.throwable)
        }
        // The mapper itself yields a result, which is returned as is
        return when (result) {
            is Result.Failure -> result
            is Result.Success -> ProgramDetailsMapper.map(result.value, deviceType)
        }
    }
}

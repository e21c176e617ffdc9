/*
 * Loads person details from a full URL through PersonApi and maps the payload to a
 * PersonDetailsEntity for the current device type.
 */
package tv.molotov.core.person.api

import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.person.data.datasource.PersonDataSource
import tv.molotov.core.request.launchRequest
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.PersonDetailsEntity
import unnamed.Result
import unnamed.toPersonDetailsEntity

class NetworkPersonDataSource(
    private val personApi: PersonApi,
    private val deviceType: DeviceType,
) : PersonDataSource {

    override suspend fun fetchPersonDetail(url: String): Result<DefaultErrorEntity, PersonDetailsEntity> {
        // A launchRequest Failure passes through unchanged; a Success value goes to
        // toPersonDetailsEntity, whose return is used directly.
        return when (val result = launchRequest { personApi.fetchDetail(url) }) {
            is Result.Failure -> result
            is Result.Success -> result.value.toPersonDetailsEntity(deviceType)
        }
    }
}

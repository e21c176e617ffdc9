/*
 * Fetches the home page through the API and turns a successful response into a sections page
 * shaped for the device type; errors are passed on untouched.
 */
package unnamed

import unnamed.Result as Either
import tv.molotov.android.home.api.HomeApi
import tv.molotov.android.home.data.datasource.HomeDataSource
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchRequest

class NetworkHomeDataSource(
    private val homeApi: HomeApi,
    private val deviceType: DeviceType
) : HomeDataSource {

    override suspend fun getHome(): Either<DefaultErrorEntity, SectionsPage> {
        // launchRequest wraps the call in Either; on success, the result of toSectionsPage is
        // returned as it is.
        return when (val result = launchRequest { homeApi.getHome() }) {
            is Either.Error -> result
            is Either.Success -> result.value.toSectionsPage(deviceType)
        }
    }

}

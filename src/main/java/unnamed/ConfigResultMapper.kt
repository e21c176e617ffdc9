/*
 * Converts a network config model into a ConfigModel wrapped in a successful Result. mapConfig
 * only delegates to the extension, and the extension never returns the error branch.
 */
package unnamed

import tv.molotov.core.config.api.model.ConfigNetworkModel
import tv.molotov.core.request.error.DefaultErrorEntity

fun mapConfig(model: ConfigNetworkModel): Result<DefaultErrorEntity, ConfigModel> = model.toConfigResult()

fun ConfigNetworkModel.toConfigResult(): Result<DefaultErrorEntity, ConfigModel> {
    // Each nested link object supplies only its url. A null easterEgg is replaced by an empty
    // string, and interstitial passes through unchanged.
    return Result.Success(
        ConfigModel(
            parentalControlUrl = parentalControl.url,
            newParentalControlUrl = parentalControlV3.url,
            androidLastVersionCode = lastAppVersionCode,
            castAppId = castAppId,
            homeUrl = v3Home.url,
            searchHomeUrl = v3SearchHome.url,
            notificationCenterUrl = notificationCenter.url,
            bookmarksUrl = bookmark.url,
            searchUrl = search.url,
            globalSearchUrl = searchUniversal.url,
            storeUrl = store.url,
            pushUrl = push.url,
            channelListUrl = remote.url,
            easterEgg = easterEgg ?: "",
            interstitial = interstitial
        )
    )
}

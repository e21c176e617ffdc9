package unnamed

import tv.molotov.core.config.api.model.ConfigNetworkModel
import tv.molotov.core.request.error.DefaultErrorEntity

fun mapConfig(model: ConfigNetworkModel): Result<DefaultErrorEntity, ConfigModel> = model.toConfigResult()

/**
 * Always yields Success; no input maps to an error. A missing easterEgg becomes an empty string,
 * and several targets read differently named sources, e.g. subscribe from store.
 */
private fun ConfigNetworkModel.toConfigResult(): Result<DefaultErrorEntity, ConfigModel> {
    return Result.Success(
        ConfigModel(
            parentalControl = parentalControl.value,
            parentalControlV3 = parentalControlV3.value,
            minAppVersion = lastAppVersionCode,
            castAppId = castAppId,
            v3Home = v3Home.value,
            v3HomeSearch = v3SearchHome.value,
            notificationCenter = notificationCenter.value,
            bookmark = bookmark.value,
            messageCenter = remote.value,
            search = search.value,
            searchUniversal = searchUniversal.value,
            subscribe = store.value,
            trackInteractions = push.value,
            easterEgg = easterEgg ?: "",
            interstitialModals = interstitial
        )
    )
}

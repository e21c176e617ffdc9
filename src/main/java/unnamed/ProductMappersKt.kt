/*
 * Converts configuration between ConfigModel and ConfigDbModel, copying the URL, cast app, easter
 * egg, version and interstitial fields by name.
 */
package unnamed

/**
 * Always writes id 0. friendsUrl and giftsUrl are set to null whatever the source holds, and
 * androidLastVersionCode is stored as lastVersionCode.
 */
internal fun ConfigModel.toEntity(): ConfigDbModel {
    // A null homeUrl is stored as an empty string.
    return ConfigDbModel(
        id = 0,
        homeUrl = homeUrl ?: "",
        friendsUrl = null,
        searchHomeUrl = searchHomeUrl,
        notificationCenterUrl = notificationCenterUrl,
        bookmarksUrl = bookmarksUrl,
        channelListUrl = channelListUrl,
        giftsUrl = null,
        searchUrl = searchUrl,
        globalSearchUrl = globalSearchUrl,
        storeUrl = storeUrl,
        pushUrl = pushUrl,
        parentalControlUrl = parentalControlUrl,
        newParentalControlUrl = newParentalControlUrl,
        castAppId = castAppId,
        easterEgg = easterEgg,
        lastVersionCode = androidLastVersionCode,
        interstitial = interstitial,
    )
}

/**
 * Reverses toEntity but drops id, friendsUrl and giftsUrl. A stored empty homeUrl comes back as an
 * empty string, not null.
 */
internal fun ConfigDbModel.toModel(): ConfigModel {
    return ConfigModel(
        homeUrl = homeUrl,
        searchHomeUrl = searchHomeUrl,
        notificationCenterUrl = notificationCenterUrl,
        bookmarksUrl = bookmarksUrl,
        channelListUrl = channelListUrl,
        searchUrl = searchUrl,
        globalSearchUrl = globalSearchUrl,
        storeUrl = storeUrl,
        pushUrl = pushUrl,
        parentalControlUrl = parentalControlUrl,
        newParentalControlUrl = newParentalControlUrl,
        androidLastVersionCode = lastVersionCode,
        castAppId = castAppId,
        easterEgg = easterEgg,
        interstitial = interstitial
    )
}

package unnamed

internal fun ConfigModel.toEntity(): ConfigDbModel {
    // Arguments are positional and must follow the ConfigDbModel constructor order. A null homeUrl
    // is stored as an empty string.
    return ConfigDbModel(
        0,
        globalSearchUrl,
        "",
        searchHomeUrl,
        notificationCenterUrl,
        androidLastVersionCode,
        castAppId,
        null,
        searchUrl,
        easterEgg,
        storeUrl,
        pushUrl,
        parentalControlUrl,
        newParentalControlUrl,
        bookmarksUrl,
        channelListUrl,
        interstitial,
        homeUrl ?: ""
    )
}

internal fun ConfigDbModel.toModel(): ConfigModel {
    // The empty and null constructor slots are not read back, and a stored empty homeUrl stays
    // empty rather than null.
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

package unnamed

/**
 * Hands on a fetched configuration with a blank link or id read as absent.
 */
object ConfigValueGuard {
    fun ensureValid(config: ConfigModel): ConfigModel = config.copy(
        homeUrl = config.homeUrl?.takeIf { it.isNotBlank() },
        castAppId = config.castAppId?.takeIf { it.isNotBlank() },
    )
}

package unnamed

/**
 * The DRM asset a stream plays, by the id its licence is asked for and the server that grants it
 * ([PlayerLauncher.toDrmConfig]).
 */
class Asset(@JvmField val id: String?, @JvmField val licenseUrl: String? = null)

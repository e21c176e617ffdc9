package unnamed

/** The DRM asset a stream plays, by the id its licence is asked for ([PlayerLauncher.toDrmConfig]). */
class Asset(@JvmField val id: String?)

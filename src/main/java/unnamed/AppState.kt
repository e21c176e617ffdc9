package unnamed

/**
 * The app state's answer: the badges of the bookmark and store channels.
 */
data class AppState(val bookmark: Channel, val store: Channel) {
    data class Channel(val badged: Boolean, val badgeText: String?, val badgeCount: Int)
}

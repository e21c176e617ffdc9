package unnamed

/**
 * The channel that was last opened from a channel list: when the list shows it again, that channel
 * takes the focus back (ChannelViewHolder).
 */
object ActivityUtils {
    private var message: String? = null

    fun trackFocus(id: String?) {
        message = id
    }

    fun retourBeforeFragment(): Boolean = message != null

    fun getMessage(): String? = message

    fun reset() {
        message = null
    }
}

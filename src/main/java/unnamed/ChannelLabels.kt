package unnamed

/** A channel's name for logs and messages: its title in the references (none when unknown). */
object ChannelLabels {
    @JvmStatic
    fun labelOf(channelId: String?): String? = channelId?.let { ReferenceCache.getChannel(it)?.title }
}

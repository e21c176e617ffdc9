package unnamed

/**
 * Provides lists and a set of channel items.
 */
internal interface ChannelListProvider {
    fun getChannels(): List<ChannelItem>

    fun getRecentChannels(): List<ChannelItem>

    /**
     * Duplicates collapse here under ChannelItem equality.
     */
    fun getChannelSet(): Set<ChannelItem>
}

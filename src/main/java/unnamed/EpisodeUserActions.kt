/*
 * Holds the record and watch state of an episode on a channel, plus a flag for recorded or
 * scheduled.
 */
package unnamed

data class EpisodeUserActions(
    val channelId: String,
    val episodeId: String,
    val isRecorded: Boolean,
    val isRecordScheduled: Boolean,
    val isWatched: Boolean,
    val watchProgress: Long,
) {

    val isRecordedOrScheduled
        get() = isRecorded || isRecordScheduled

    /**
     * The printed label is UserActionsEpisodeEntity, not this class's name, so logs show that
     * label.
     */
    override fun toString(): String {
        return "UserActionsEpisodeEntity(channelId=$channelId, episodeId=$episodeId, isRecorded=$isRecorded, isRecordScheduled=$isRecordScheduled, isWatched=$isWatched, watchProgress=$watchProgress)"
    }
}

package tv.molotov.model.business

import tv.molotov.core.action.api.model.request.EpisodeActionRequest
import tv.molotov.core.action.api.model.request.ProgramActionRequest
import tv.molotov.model.VideoHolder
import tv.molotov.model.container.SectionContext
import unnamed.DurationFormatter
import unnamed.ServerTime

/**
 * Static entry points on videos for Java callers and for holders typed only as VideoHolder; each
 * delegates to the VideoContent extensions of Videos.kt. A holder that is no VideoContent counts
 * as a null content.
 */
object Videos {

    private fun VideoHolder?.content(): VideoContent? = this as? VideoContent

    @JvmStatic
    fun isSingleEpisode(holder: VideoHolder?): Boolean = holder.content().isSingleEpisode()

    /**
     * True in a continue-watching section, or when the user has already watched part of it.
     */
    @JvmStatic
    fun isContinueWatching(holder: VideoHolder?, context: SectionContext?): Boolean =
        context.isContinueWatching() || holder.content().getWatchPositionMs() > 0

    @JvmStatic
    fun isLive(holder: VideoHolder?, context: SectionContext?): Boolean = holder.content().isLive(context)

    @JvmStatic
    fun isComing(holder: VideoHolder?): Boolean = holder.content().isComing()

    @JvmStatic
    fun isAvailable(holder: VideoHolder?): Boolean = holder.content().isAvailable()

    @JvmStatic
    fun canStartOver(holder: VideoHolder?): Boolean = holder.content().canStartOver()

    @JvmStatic
    fun availableUntil(holder: VideoHolder?): Long = holder.content().availableUntil()

    @JvmStatic
    fun isEpisodeRecordable(holder: VideoHolder?): Boolean = holder.content().isEpisodeRecordable()

    @JvmStatic
    fun isProgramRecordable(holder: VideoHolder?): Boolean = holder.content().isProgramRecordable()

    @JvmStatic
    fun getChannelId(holder: VideoHolder?): String? = holder.content().getChannelId()

    @JvmStatic
    fun getChannel(holder: VideoHolder?): Channel? = holder.content().getChannel()

    @JvmStatic
    fun getContentRating(holder: VideoHolder?): IconResolver.Icon? = holder.content().getContentRating()

    /**
     * Both channel ids must be known and equal.
     */
    @JvmStatic
    fun isSameChannel(first: VideoHolder?, second: VideoHolder?): Boolean {
        val firstChannelId = getChannelId(first) ?: return false
        return firstChannelId == getChannelId(second)
    }

    /**
     * Two null tiles are equal. Otherwise both must be the same entity (type and id) airing the
     * same video at the same time, so a broadcast update of a tile counts as a change.
     */
    @JvmStatic
    fun equals(first: VideoContent?, second: VideoContent?): Boolean {
        if (first == null || second == null) return first === second
        return first == second &&
                first.video?.id == second.video?.id &&
                first.getStartAt() == second.getStartAt() &&
                first.getEndAt() == second.getEndAt()
    }

    /**
     * Share of the broadcast window already aired, 0 to 100; 0 without a window.
     */
    @JvmStatic
    fun getLiveProgress(video: VideoData?): Int {
        if (video == null || video.endAtMs <= video.startAtMs) return 0
        return DurationFormatter.getProgressPercent(video.startAtMs, video.endAtMs, ServerTime.now())
    }

    @JvmStatic
    fun getLiveProgress(holder: VideoHolder?): Int = getLiveProgress(holder.content()?.video)

    /**
     * Share of the video already watched, 0 to 100, for a position in milliseconds.
     */
    @JvmStatic
    fun getWatchProgress(holder: VideoHolder?, watchPositionMs: Long): Int =
        holder.content().getWatchProgressPercent(watchPositionMs)

    /** The body of a program action (like, smart record): the video's channel and program, with the content's metadata. */
    @JvmStatic
    fun getProgramActionRequest(content: VideoContent): ProgramActionRequest =
        ProgramActionRequest(content.video?.channelId ?: "", content.video?.programId ?: "", content.metadata)

    /** The body of an episode action (record, delete a recording): the video's channel and episode, with the content's metadata. */
    @JvmStatic
    fun getEpisodeActionRequest(content: VideoContent): EpisodeActionRequest =
        EpisodeActionRequest(content.video?.channelId ?: "", content.video?.episodeId ?: "", content.metadata)
}

/*
 * Wraps a playback failure so its message lists details of the stream: channel name, title,
 * format, url, asset id, formatted duration and start time. The cause's own message follows on a
 * new line. With a null stream, each of these fields prints as "null".
 */
package tv.molotov.android.player

import com.google.android.exoplayer2.ExoPlaybackException

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import tv.molotov.model.Stream
import unnamed.TimeFormatter

/**
 * Exception wrapping an ExoPlaybackException whose message describes the stream being played
 */
class MolotovPlayerException(
    private val stream: Stream?,
    cause: ExoPlaybackException
) : Exception(cause) {

    /**
     * Prints startAt, read as epoch milliseconds, as a date-time with a zone offset.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.getDefault())

    /**
     * Built again on each access. super.message is the cause's toString.
     */
    override val message: String
        get() =
            "[channel_name]=${stream?.metadata?.get("channel_name")}, " +
                "[title]=${stream?.getTitle()}, " +
                "[type]=${stream?.format}, " +
                "[url]=${stream?.url}, " +
                "[assetId]=${stream?.getAssetId()}, " +
                "[duration]=${stream?.let { TimeFormatter.formatTime(it.getDuration()) }}, " +
                "[startAt]=${stream?.let { dateFormat.format(Date(it.startAt)) }}, \n" +
                "${super.message}"
}

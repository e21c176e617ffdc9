/*
 * Builds readable debug text for the playback position and the current chunk quality, and writes
 * Cast media status and media info to the debug log. Every method is static and stands alone, with
 * no shared state and no required call order. The two format methods return multi-line strings for
 * the caller to display. The two log overloads write through Logger under the caller's tag.
 */
package tv.molotov.android.player.utils;

import com.branoren.logger.Logger;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;

import tv.molotov.android.toolbox.TimeKeeper;

public class DebugUtils {

    /**
     * Compares the given position with the clock value from TimeKeeper.videoCurrentTimeMillis()
     * and formats both with StreamUtils.formatMs. The gap uses integer division, which truncates
     * toward zero: a live value of 125,900 ms and a position of 120,000 ms give 5,900 / 1000 = 5
     * sec. A position ahead of that clock gives a negative number.
     */
    public static String formatCurrentPosition(long currentPositionMs) {
        final long liveTimeMs = TimeKeeper.videoCurrentTimeMillis();
        final long lapseTimeSec = (liveTimeMs - currentPositionMs) / 1000;

        return "Time : \n"
                + " - pos  : " + StreamUtils.formatMs(currentPositionMs) + '\n'
                + " - live : " + StreamUtils.formatMs(liveTimeMs) + '\n'
                + " - diff : " + lapseTimeSec + " sec";
    }

    /**
     * A null format still yields the same three labelled lines, with "?" for each value, so the
     * display layout stays the same.
     */
    public static String formatChunkFormat(Format format) {
        if (format == null) {
            return "Quality : \nFormat id: ?\nAverage bandwidth: ?\nVideo size: ?";
        }

        // The bitrate is divided by 1000 with integer division: 2,500,000 shows as 2500 kbits/sec,
        // and anything under 1000 shows as 0.
        return "Quality : \n"
                + "Format id: " + format.id + '\n'
                + "Average bandwidth: " + format.bitrate / 1000 + " kbits/sec" + '\n'
                + "Video size: " + format.width + 'x' + format.height + " pixels";
    }

    /**
     * Log MediaStatus data
     *
     * @param mediaStatus The media status
     */
    public static void log(String tag, MediaStatus mediaStatus) {

        // A null status logs one line and returns before either switch, so nothing else is read
        // from it.
        if (mediaStatus == null) {
            Logger.debug(tag, "logMediaStatus - mediaStatus is null");
            return;
        }

        // Each recognised player state logs its raw number together with its name. Any other value
        // reaches the default branch and logs nothing.
        switch (mediaStatus.getPlayerState()) {
            case MediaStatus.PLAYER_STATE_IDLE:
                Logger.debug(tag, "player state: " + mediaStatus.getPlayerState() + " - PLAYER_STATE_IDLE");
                break;
            case MediaStatus.PLAYER_STATE_PAUSED:
                Logger.debug(tag, "player state: " + mediaStatus.getPlayerState() + " - PLAYER_STATE_PAUSED");
                break;
            case MediaStatus.PLAYER_STATE_PLAYING:
                Logger.debug(tag, "player state: " + mediaStatus.getPlayerState() + " - PLAYER_STATE_PLAYING");
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                Logger.debug(tag, "player state: " + mediaStatus.getPlayerState() + " - PLAYER_STATE_BUFFERING");
                break;
            case MediaStatus.PLAYER_STATE_UNKNOWN:
                Logger.debug(tag, "player state: " + mediaStatus.getPlayerState() + " - PLAYER_STATE_UNKNOWN");
                break;
            default:
                break;
        }

        // This switch runs whatever the player state is, so one call can log up to two lines. Idle
        // reasons outside the listed constants are silently skipped.
        switch (mediaStatus.getIdleReason()) {
            case MediaStatus.IDLE_REASON_ERROR:
                Logger.debug(tag, "Idle reason: " + mediaStatus.getIdleReason() + " - IDLE_REASON_ERROR");
                break;
            case MediaStatus.IDLE_REASON_CANCELED:
                Logger.debug(tag, "Idle reason: " + mediaStatus.getIdleReason() + " - IDLE_REASON_CANCELED");
                break;
            case MediaStatus.IDLE_REASON_FINISHED:
                Logger.debug(tag, "Idle reason: " + mediaStatus.getIdleReason() + " - IDLE_REASON_FINISHED");
                break;
            case MediaStatus.IDLE_REASON_INTERRUPTED:
                Logger.debug(tag, "Idle reason: " + mediaStatus.getIdleReason() + " - IDLE_REASON_INTERRUPTED");
                break;
            case MediaStatus.IDLE_REASON_NONE:
                Logger.debug(tag, "Idle reason: " + mediaStatus.getIdleReason() + " - IDLE_REASON_NONE");
                break;
            default:
                break;
        }
    }

    /**
     * The info is logged as a single line built from the string form of toJson(); a null info logs
     * a notice instead.
     */
    public static void log(String tag, MediaInfo mediaInfo) {

        if (mediaInfo == null) {
            Logger.debug(tag, "mediaInfo is null");
            return;
        }

        Logger.debug(tag, "mediaInfo: " + mediaInfo.toJson());
    }
}

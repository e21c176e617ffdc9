/*
 * Player settings for one asset, parsed by Gson: a bitrate cap, a preferred track, start
 * positions, a start-over offset, a play duration limit and a p2p flag. Positions from JSON arrive
 * in seconds and the getters turn them into milliseconds, but a forced start position set in code
 * is returned as is and used only once.
 */
package tv.molotov.model.player;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class AssetConfig {

    @SerializedName("max_bitrate")
    public int maxBitrate;
    @SerializedName("selected_track")
    public TrackFilter trackFilter;

    @Nullable
    public Long forcedStartPosition = null;

    private long position;
    @SerializedName("start_over_offset")
    private long startOverOffset;
    @SerializedName("max_play_duration")
    public long maxPlayDuration;
    public boolean p2p;

    /**
     * One-shot: the first call after forcedStartPosition is set returns that value flagged as
     * forced and clears it, so later calls fall back to position, where 90 seconds becomes 90000
     * ms.
     */
    public PositionConfig getPositionMs() {
        if (forcedStartPosition != null) {
            long forcedPosition = forcedStartPosition;
            // Reset forced start position
            forcedStartPosition = null;
            return new PositionConfig(forcedPosition, true);
        } else {
            return new PositionConfig(position * 1000L, false);
        }
    }

    public long getStartOverOffsetMs() {
        return startOverOffset * 1000;
    }

    public class PositionConfig {
        private final Long position;
        private final boolean isForcedValue;

        public PositionConfig(Long position, boolean isForcedValue) {
            this.position = position;
            this.isForcedValue = isForcedValue;
        }

        public Long getPosition() {
            return position;
        }

        public boolean isForcedValue() {
            return isForcedValue;
        }
    }
}

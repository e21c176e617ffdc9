package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The playback config that the player intent carries as "player_param" JSON: the streams to play
 * in order (ads first, then the content), the one playing, its DRM asset and tracking parameters,
 * and what kind of playback it is (content, ads or trailer).
 */
public class PlayerConfig {
    public static final String KIND_CONTENT = "content";
    public static final String KIND_ADS = "ads";
    public static final String KIND_TRAILER = "trailer";

    private final List<PlaybackStream> streams = new ArrayList<>();
    private int currentStreamIndex;
    private String kind = KIND_CONTENT;
    private long totalDuration;
    private long position;
    public Asset asset;
    public Map<String, String> trackingParams;
    /** The session's own tracking; when off, the player reports the session's stop itself. */
    public boolean trackingEnabled;
    /** The device's codec needs the DRM workaround. */
    public boolean applyCodecWorkaround;
    /** The player closes when the last stream ends. */
    public boolean closeOnEnd;

    public boolean isCloseOnEnd() {
        return closeOnEnd;
    }

    public static boolean isAds(PlayerConfig config) {
        return config != null && KIND_ADS.equals(config.kind);
    }

    public static boolean isTrailer(PlayerConfig config) {
        return config != null && KIND_TRAILER.equals(config.kind);
    }

    public static boolean isVod(PlayerConfig config) {
        PlaybackStream stream = config == null ? null : config.getCurrentStream();
        return stream != null && stream.isVod();
    }

    /** The stream may not be played, moved or paused by the user (ads, a restricted stream). */
    public static boolean isPlaybackLocked(PlayerConfig config) {
        PlaybackStream stream = config == null ? null : config.getCurrentStream();
        return isAds(config) || (stream != null && stream.config.playbackRestricted);
    }

    /** Audio and subtitle tracks can't be chosen during ads. */
    public static boolean isTrackSelectionLocked(PlayerConfig config) {
        return isAds(config);
    }

    public PlaybackStream getCurrentStream() {
        return getStream(currentStreamIndex);
    }

    public PlaybackStream getStream() {
        return getCurrentStream();
    }

    public PlaybackStream getStream(int index) {
        return index >= 0 && index < streams.size() ? streams.get(index) : null;
    }

    public int getNextStreamIndex() {
        return currentStreamIndex + 1;
    }

    public boolean hasNextStream() {
        return getNextStreamIndex() < streams.size();
    }

    public void setCurrentStreamIndex(int index) {
        currentStreamIndex = index;
    }

    public int getCurrentStreamIndex() {
        return currentStreamIndex;
    }

    /** The index of the stream after the current one, or -1 at the end of the playlist. */
    public int getNextPosition() {
        return hasNextStream() ? getNextStreamIndex() : -1;
    }

    /** The index of the stream before the current one, or -1 at the start of the playlist. */
    public int getPreviousPosition() {
        return currentStreamIndex > 0 ? currentStreamIndex - 1 : -1;
    }

    /** The index of the next stream that is no ad (skipping the ads in between), or -1 if none. */
    public int getNextContentPosition() {
        for (int i = getNextStreamIndex(); i < streams.size(); i++) {
            PlaybackStream stream = streams.get(i);
            if (stream.config == null || !stream.config.isAd) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the current stream may be started over. */
    public boolean canStartOver() {
        PlaybackStream stream = getCurrentStream();
        return stream != null && stream.config.canStartOver;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    /** The whole playback's duration: the streams' total when the builder set one, else the stream's. */
    public long getDuration() {
        PlaybackStream stream = getCurrentStream();
        return totalDuration > 0 || stream == null ? totalDuration : stream.getEffectiveDuration();
    }

    public boolean isPipAllowed() {
        PlaybackStream stream = getCurrentStream();
        return stream != null && stream.config.canPip;
    }

    public boolean isRecordAllowed() {
        PlaybackStream stream = getCurrentStream();
        return stream != null && stream.config.canRecord;
    }

    /** The info (play/pause) control is shown: not during ads. */
    public boolean isInfoEnabled() {
        return !isAds(this);
    }

    public boolean isSeekEnabled() {
        PlaybackStream stream = getCurrentStream();
        return !isPlaybackLocked(this) && stream != null && stream.isSeekable();
    }

    public boolean isCastEnabled() {
        PlaybackStream stream = getCurrentStream();
        return stream != null && stream.config.canCast;
    }

    public boolean allowsPlayPause() {
        PlaybackStream stream = getCurrentStream();
        return !isPlaybackLocked(this) && stream != null && stream.config.canPause;
    }

    /** Where the current stream starts in the whole playback: the durations of the streams before it. */
    public long getPositionOffset() {
        long offset = 0L;
        for (int i = 0; i < currentStreamIndex && i < streams.size(); i++) {
            offset += streams.get(i).getEffectiveDuration();
        }
        return offset;
    }

    /** Whether playback goes on by itself after an interruption (a PIN prompt): a live stream does, a paused replay stays paused. */
    public boolean shouldResumePlayback() {
        return isLive();
    }

    public boolean isLive() {
        PlaybackStream stream = getCurrentStream();
        return stream != null && stream.isLive();
    }

    public static class Builder {
        private final PlayerConfig config = new PlayerConfig();

        public Builder addStream(PlaybackStream stream) {
            if (stream != null) {
                config.streams.add(stream);
            }
            return this;
        }

        public Builder setTotalDuration(long totalDuration) {
            config.totalDuration = totalDuration;
            return this;
        }

        public Builder setKind(String kind) {
            config.kind = kind;
            return this;
        }

        public Builder setAsset(Asset asset) {
            config.asset = asset;
            return this;
        }

        public Builder setTrackingParams(Map<String, String> trackingParams) {
            config.trackingParams = trackingParams;
            return this;
        }

        public PlayerConfig build() {
            return config;
        }
    }
}

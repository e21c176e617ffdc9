/*
 * Holds what to play and how to play it: the current stream, DRM parameters, player config, play
 * mode, a live time shift in seconds, a resume position and an optional playlist. The play mode
 * decides which client-side parameters getStreamUrlWithParam adds to the stream URL: a replay
 * window for LIVE_CAPTURE, and a time_shift for START_OVER or LIVE_SHIFTED. The shift methods and
 * changePlayMode update the shared timeShift and playMode. Playlist moves swap the stream, clear
 * the shift and recompute the mode. Builder collects values and passes them to the four-argument
 * constructor.
 */
package tv.molotov.model;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.branoren.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.molotov.android.player.utils.StreamUtils;
import tv.molotov.android.toolbox.TimeKeeper;

/**
 * Class used to contains all kind of information about what to play and how to play it.
 */
@Keep
public class PlayerParams {

    private static final String TAG = PlayerParams.class.getSimpleName();

    /**
     * A lag under one second is treated as zero, so a lag of 999 ms still counts as in sync with
     * live.
     */
    private static final long LIVE_ERROR_MARGIN_MS = 1000L;
    /**
     * 54,000,000 ms is 15 hours; getLiveDiffMillis caps any larger lag at this value.
     */
    private static final long LIVE_MAX_DIFF_MS = 54000000L; // 900 min

    private DrmParams drmParams;

    private Stream stream;
    private PlayMode playMode;
    private PlayerConfig playerConfig;

    /**
     * Only stored and returned; no calculation in this class reads it.
     */
    private long timeShiftBufferDepth;

    // Used for playback resume
    private long seekPosition;
    /**
     * Seconds behind the live edge, where 0 means at live; it drives LIVE_SHIFTED and is reset on
     * every playlist move.
     */
    private int timeShift;

    // Playlist : list of streams, playlistPos is the index of the current stream in the list
    private List<Stream> playlist;
    /**
     * Index of the current stream in playlist; playlistPrevious and playlistNext wrap it at both
     * ends.
     */
    private int playlistPos;

    // Cast
    private String castCustomData;

    /**
     * The stream URL is checked first, and IllegalStateException is thrown before any field is
     * set; a null stream throws NullPointerException there.
     */
    public PlayerParams(DrmParams drmParams, @NonNull Stream stream, PlayMode playMode, @NonNull PlayerConfig playerConfig, List<Stream> playlist) {
        if (stream.getUrl() == null || stream.getUrl().isEmpty()) {
            throw new IllegalStateException("Stream url should not be null nor empty.");
        }

        this.drmParams = drmParams;
        this.stream = stream;
        // Needs stream to be assigned on the line above, because getDefaultPlayMode reads it;
        // timeShift is still 0 here, so the default is never LIVE_SHIFTED.
        this.playMode = playMode != null ? playMode : getDefaultPlayMode();
        this.playerConfig = playerConfig;
        this.playlist = playlist;

        this.timeShift = 0;
        this.playlistPos = 0;
    }

    /**
     * Same as the five-argument constructor with no playlist.
     */
    public PlayerParams(DrmParams drmParams, @NonNull Stream stream, PlayMode playMode, @NonNull PlayerConfig playerConfig) {
        this(drmParams, stream, playMode, playerConfig, null);
    }

    /**
     * Clears the resume position and stores the requested mode after refinedPlayMode has checked
     * it; a null mode throws NullPointerException in its switch.
     */
    public void changePlayMode(PlayMode newPlayMode) {
        this.seekPosition = 0L;
        this.playMode = refinedPlayMode(newPlayMode);
    }

    /**
     * @return true if a playlist was set
     */
    public boolean hasPlaylist() {
        // An empty list counts as no playlist, so both navigation methods return false and change
        // nothing.
        return playlist != null && !playlist.isEmpty();
    }

    public String getStreamUrlWithParam() {
        // Appends the query built from the stream's parameters plus the client-side ones, for
        // example url + "?t=..." for a ready LIVE_CAPTURE.
        return stream.getUrl() + buildUrlParams();
    }

    private String buildUrlParams() {

        // t and time_shift are removed first, so only the values computed for the current play
        // mode remain; putAll then replaces any other key of the same name.
        final Map<String, String> urlParams = stream.getUrlParams();
        urlParams.remove("t");
        urlParams.remove("time_shift");
        urlParams.putAll(getClientSideParams());

        // Each pair ends with "&" and the last character is cut, so {a=1, b=2} gives "?a=1&b=2" in
        // the map's iteration order; with no pairs the lone "?" is cut and the URL is returned
        // unchanged.
        final StringBuilder sb = new StringBuilder("?");
        for (String key : urlParams.keySet()) {
            sb.append(key).append("=").append(urlParams.get(key)).append("&");
        }

        return sb.substring(0, sb.length() - 1);
    }

    @NonNull
    private Map<String, String> getClientSideParams() {

        // Only three modes add a parameter, and each only when the stream supports it or a shift
        // exists; every other mode gives an empty map.
        final Map<String, String> urlParams = new HashMap<>();
        switch (playMode) {

            case LIVE_CAPTURE:
                if (stream.isHotReplayReady()) {
                    Logger.debug(TAG, "getDynamicParams for LIVE_CAPTURE");
                    // t is the start and end times formatted by StreamUtils.formatForReplay,
                    // joined by a hyphen.
                    urlParams.put("t", String.format("%1s-%2s", StreamUtils.formatForReplay(stream.getStartAt()), StreamUtils.formatForReplay(stream.getEndAt())));
                }
                break;

            case START_OVER:
                Logger.debug(TAG, "getDynamicParams for START_OVER");
                if (stream.isStartOverReady()) {
                    // time_shift is the number of whole seconds from the program start to now, so
                    // playback begins at the program start.
                    urlParams.put("time_shift", String.valueOf(getStartOverTimeShift()));
                }
                break;

            case LIVE_SHIFTED:
                // A zero shift adds nothing, so LIVE_SHIFTED at zero plays the same URL as LIVE.
                if (timeShift > 0) {
                    Logger.debug(TAG, "getDynamicParams for LIVE_SHIFTED: " + timeShift);
                    urlParams.put("time_shift", String.valueOf(timeShift));
                }
                break;

            // Do not add params
            case LIVE:
            case VOD:
            case DEFAULT:
            default:
                break;
        }

        return urlParams;
    }

    ////////////////////////////////////////////////////
    ////////////// Live streams specific ///////////////
    ////////////////////////////////////////////////////

    public void resetTimeShift() {
        // Only the shift is cleared; playMode is left as it is.
        this.timeShift = 0;
    }

    public boolean isShifted() {
        return timeShift > 0;
    }

    public int shiftBackward(int timeShiftSeconds) {
        // Adds the seconds and returns the new total with no upper bound; a shift of 30 moved back
        // 60 gives 90.
        return timeShift += timeShiftSeconds;
    }

    public int shiftForward(int timeShiftSeconds) {
        // Subtracts but stops at zero: a shift of 20 moved forward 30 returns 0, not -10.
        return timeShift = Math.max(0, timeShift - timeShiftSeconds);
    }

    public int shiftTo(long currentPosMillis) {
        // The lag is rounded to the nearest second: 2,600 ms gives 3 and 2,400 ms gives 2. A lag
        // under one second gives 0, and a lag over 15 hours gives 54,000.
        long timeShiftMillis = getLiveDiffMillis(currentPosMillis);
        this.timeShift = (int) ((timeShiftMillis + 500) / 1000);
        return timeShift;
    }

    /**
     * Make sure the desired play mode is compatible with the stream capabilities,<br/>
     * eventually correct it.
     *
     * @param playMode Desired play mode
     * @return The play mode that most fits the context.
     */
    @NonNull
    private PlayMode refinedPlayMode(PlayMode playMode) {
        // Each mode that depends on the stream or the shift falls back to LIVE only; for example,
        // START_OVER on a stream that is not start-over ready becomes LIVE.
        switch (playMode) {

            case LIVE_CAPTURE:
                if (!stream.isHotReplayReady()) {
                    return PlayMode.LIVE;
                }
                break;

            case START_OVER:
                if (!stream.isStartOverReady()) {
                    return PlayMode.LIVE;
                }
                break;

            case LIVE_SHIFTED:
                if (timeShift <= 0) {
                    return PlayMode.LIVE;
                }
                break;

            case LIVE:
            case VOD:
            case DEFAULT:
            default:
                break;
        }

        return playMode;
    }

    /**
     * @return The play mode that most fits the context.
     */
    public PlayMode getDefaultPlayMode() {
        // The order of checks sets the priority: a live stream ready for hot replay gets
        // LIVE_CAPTURE even when start over is also ready, and LIVE_SHIFTED applies only when
        // neither is ready and timeShift is above zero.
        if (!stream.isLive()) {
            return PlayMode.VOD;
        } else if (stream.isHotReplayReady()) {
            return PlayMode.LIVE_CAPTURE;
        } else if (stream.isStartOverReady()) {
            return PlayMode.START_OVER;
        } else {
            return isShifted() ? PlayMode.LIVE_SHIFTED : PlayMode.LIVE;
        }
    }

    // Playlist
    public boolean playlistPrevious() {
        if (hasPlaylist()) {
            // The shift is reset before getDefaultPlayMode runs, so the new stream never inherits
            // LIVE_SHIFTED from the previous one.
            resetTimeShift();
            // Wraps backward: from 0 in a list of 3 it goes to 2, and a negative position also
            // goes to the last index.
            playlistPos = (playlistPos <= 0) ? playlist.size() - 1 : playlistPos - 1;
            // Change media source
            stream = playlist.get(playlistPos);
            playMode = getDefaultPlayMode();

            return true;
        }
        return false;
    }

    public boolean playlistNext() {
        if (hasPlaylist()) {
            resetTimeShift();
            // Wraps forward: from the last index, or from any position past the end, it goes to 0.
            playlistPos = (playlistPos < playlist.size() - 1) ? playlistPos + 1 : 0;
            stream = playlist.get(playlistPos);
            playMode = getDefaultPlayMode();
            return true;
        }
        return false;
    }

    public boolean canStartOver() {
        // Needs both seeking allowed in the config and a start-over-ready stream; the current play
        // mode is not checked.
        return playerConfig.isSeekAllowed() && stream.isStartOverReady();
    }

    public boolean isLiveStream() {
        // LIVE_CAPTURE, VOD and DEFAULT do not count as live here.
        return playMode == PlayMode.LIVE
                || playMode == PlayMode.LIVE_SHIFTED
                || playMode == PlayMode.START_OVER;
    }

    public boolean isLiveWithBoundaries() {
        return stream.hasBoundaries() && isLiveStream();
    }

    public long getTimeShiftBufferDepth() {
        return timeShiftBufferDepth;
    }

    public void setTimeShiftBufferDepth(long timeShiftBufferDepth) {
        this.timeShiftBufferDepth = timeShiftBufferDepth;
    }

    public String getLocalToken() {
        // Returns null when there are no DRM params or no token; it reads the authToken field
        // directly through package access.
        return (drmParams != null && drmParams.authToken != null) ? drmParams.authToken.getToken() : null;
    }

    ////////////////////////////////////////////////////
    ////////////////////// Setters /////////////////////
    ////////////////////////////////////////////////////

    public void setDrmParams(DrmParams drmParams) {
        this.drmParams = drmParams;
    }

    ////////////////////////////////////////////////////
    ////////////////////// Getters /////////////////////
    ////////////////////////////////////////////////////

    public DrmParams getDrmParams() {
        return drmParams;
    }

    public Stream getStream() {
        return stream;
    }

    public void setStream(Stream stream) {
        // Unlike the constructor, this neither checks the URL nor recomputes the play mode.
        this.stream = stream;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setSeekPosition(long seekPosition) {
        this.seekPosition = seekPosition;
    }

    public long getSeekPosition() {
        return seekPosition;
    }

    public int getTimeShift() {
        return timeShift;
    }

    public int getStartOverTimeShift() {
        // Whole seconds since the stream start on the TimeKeeper clock, truncated; a start 125,900
        // ms ago gives 125.
        return (int) ((TimeKeeper.videoCurrentTimeMillis() - stream.getStartAt()) / 1000);
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setPlaylist(List<Stream> playlist) {
        this.playlist = playlist;
    }

    public List<Stream> getPlaylist() {
        return playlist;
    }

    public void setPlaylistPos(int playlistPos) {
        // No range check; playlistNext resets a position past the end to 0, but playlistPrevious
        // only subtracts 1 from it.
        this.playlistPos = playlistPos;
    }

    public int getPlaylistPos() {
        return playlistPos;
    }

    public boolean isSyncWithLive(long currentPosMillis) {
        // True when the lag is under 1,000 ms, because getLiveDiffMillis turns such a lag into 0.
        return getLiveDiffMillis(currentPosMillis) == 0;
    }

    public long getLiveDiffMillis(long currentPosMillis) {

        // Diff between now and current playback position
        long liveDiffMillis = TimeKeeper.videoCurrentTimeMillis() - currentPosMillis;

        // A position ahead of the clock gives a negative lag, which also becomes 0; for example
        // 400 ms gives 0, and 60,000,000 ms is logged and capped at 54,000,000.
        if (liveDiffMillis < LIVE_ERROR_MARGIN_MS) {
            liveDiffMillis = 0;
        } else if (liveDiffMillis > LIVE_MAX_DIFF_MS) {
            // Cap the diff to the maximum allowed shift
            Logger.error(TAG, "Maximum live diff exceeded: " + liveDiffMillis);
            liveDiffMillis = LIVE_MAX_DIFF_MS;
        }

        return liveDiffMillis;
    }

    public String getCastCustomData() {
        return castCustomData;
    }

    public void setCastCustomData(String customData) {
        castCustomData = customData;
    }

    /**
     * Has no playlist setter, so a built instance starts with a null playlist; build throws the
     * same exceptions as the constructor for a missing stream or an empty URL.
     */
    public static class Builder {

        private DrmParams drmParams;
        private Stream stream;
        private PlayMode playMode;
        private PlayerConfig playerConfig;
        private long seekPosition;
        private String customData;

        public Builder setDrmParams(DrmParams drmParams) {
            this.drmParams = drmParams;
            return this;
        }

        public Builder setStream(Stream stream) {
            this.stream = stream;
            return this;
        }

        public Builder setPlayMode(PlayMode playMode) {
            this.playMode = playMode;
            return this;
        }

        public Builder setPlayerConfig(PlayerConfig playerConfig) {
            this.playerConfig = playerConfig;
            return this;
        }

        public Builder setSeekPosition(long playbackPosition) {
            this.seekPosition = playbackPosition;
            return this;
        }

        public Builder setCastCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public PlayerParams build() {
            PlayerParams playerParams = new PlayerParams(drmParams, stream, playMode, playerConfig);
            // The seek position is set after construction and stays 0 when setSeekPosition was
            // never called.
            playerParams.setSeekPosition(seekPosition);
            playerParams.setCastCustomData(customData);
            return playerParams;
        }
    }
}

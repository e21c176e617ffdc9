/*
 * Drives one eStat media tagger per stream from player events, keeping the tagger and a disabled
 * flag in static fields shared by every method. initEstat initializes the tagger factory with a
 * context and a demo mode. initTagger builds the tagger from the stream's estat_* extra params and
 * sends a first play event. trackPlay, trackPause and trackSeek then report playback state,
 * refreshing the diffusion mode before each play, and releaseTagger stops the tagger. While the
 * disabled flag is set or no tagger exists, every track call and release returns early. Errors
 * from tagger creation, event sending and release are logged and not rethrown.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import tv.molotov.player.controller.PlayerCallback;

public class EstatTracker {
    private static final String TAG = "k23";
    /**
     * The one tagger shared by all static methods. It is null until initTagger builds one, stays
     * null when creation fails, and returns to null after a successful release.
     */
    private static PlayerListener tagger;
    /**
     * Set from the stream's seekability in initTagger. While it is true, the track calls and
     * releaseTagger do nothing and leave any existing tagger in place.
     */
    private static boolean disabled;

    /**
     * Builds a tagger from the stream's extra params: serial, stream name, current music volume
     * percent, media length, REPLAY for VOD or LIVE otherwise, and level metadata, then applies
     * the optional fields. Any exception is logged and yields null.
     */
    @Nullable
    private static PlayerListener createTagger(AudioManager audioManager, @NonNull PlaybackStream stream, @NonNull PlayerCallback playerCallback) {
        Logger.info("Create tagger");
        try {
            Map<String, String> params = stream.extraParams;
            PlayerListener.StreamType2 streamType = stream.isVod() ? PlayerListener.StreamType2.REPLAY : PlayerListener.StreamType2.LIVE;
            // The position lambda asks the player each time the tagger reads it, so the tagger
            // always gets the current position rather than one captured at creation.
            PlayerListener p = TaggerFactory.newTagger(
                    getSerial(params),
                    getStreamName(params),
                    getVolumePercent(audioManager),
                    "",
                    getMediaLength(params),
                    streamType,
                    () -> getPositionSeconds(playerCallback),
                    buildLevels(params));

            applyOptionalFields(p, params);

            return p;
        } catch (Exception ex) {
            Logger.warn("Error while creating the tagger");
            return null;
        }
    }

    @NonNull
    public static String getParam(@NonNull Map<String, String> extraParams, @NonNull String key) {
        // A missing key, or a key mapped to null, reads as an empty string, so callers never get
        // null.
        String value = extraParams.get(key);
        return value == null ? "" : value;
    }

    /**
     * Copies estat_level_1 to estat_level_5 into title, category, action, label and value, and
     * media genre and provider into screen and section. Absent keys leave a field unset, but a key
     * present with a null value still passes null through.
     */
    private static PlayerListener.EventMetadata buildLevels(@NonNull Map<String, String> extraParams) {
        PlayerListener.EventMetadata data = new PlayerListener.EventMetadata();
        if (extraParams.containsKey("estat_level_1")) {
            data.setTitle(extraParams.get("estat_level_1"));
        }
        if (extraParams.containsKey("estat_level_2")) {
            data.setCategory(extraParams.get("estat_level_2"));
        }
        if (extraParams.containsKey("estat_level_3")) {
            data.setAction(extraParams.get("estat_level_3"));
        }
        if (extraParams.containsKey("estat_level_4")) {
            data.setLabel(extraParams.get("estat_level_4"));
        }
        if (extraParams.containsKey("estat_level_5")) {
            data.setValue(extraParams.get("estat_level_5"));
        }
        if (extraParams.containsKey("estat_media_genre")) {
            data.setScreen(extraParams.get("estat_media_genre"));
        }
        if (extraParams.containsKey("estat_media_provider")) {
            data.setSection(extraParams.get("estat_media_provider"));
        }

        return data;
    }

    @NonNull
    private static String getDiffMode(@NonNull Map<String, String> params) {
        return getParam(params, "estat_media_diff_mode");
    }

    /**
     * A missing, non-numeric or out-of-int-range estat_media_length gives 0. For example, "3600"
     * gives 3600 and "1h" gives 0.
     */
    private static int getMediaLength(@NonNull Map<String, String> params) {
        try {
            return Integer.parseInt(getParam(params, "estat_media_length"));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    @NonNull
    private static String getSerial(@NonNull Map<String, String> params) {
        return getParam(params, "estat_serial");
    }

    @NonNull
    private static String getStreamName(@NonNull Map<String, String> params) {
        return getParam(params, "estat_stream_name");
    }

    /**
     * Music stream volume as a truncated percentage: volume 7 of max 15 gives 7/15*100 = 46.67,
     * returned as 46. A volume of 0 with a max of 0 gives NaN in float, which the cast turns into
     * 0.
     */
    private static int getVolumePercent(AudioManager audioManager) {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return (int) ((float) volume / (float) max * 100);
    }

    public static void initEstat(Context context, boolean demoMode) {
        Logger.info("init Estat");
        TaggerFactory.init(context);
        TaggerFactory.setDemoMode(demoMode);
    }

    static void initTagger(AudioManager audioManager, @Nullable PlaybackStream stream, @NonNull PlayerCallback playerCallback) {
        Logger.info("Init Tagger");

        // Without a stream nothing changes, not even the disabled flag left by an earlier stream.
        if (stream == null) {
            return;
        }
        // A seekable stream disables tracking for this call and later ones until initTagger sees a
        // non-seekable stream.
        disabled = stream.isSeekable();
        if (disabled) {
            return;
        }

        try {

            // Without an estat_serial no tagger is built, and the tagger field keeps whatever it
            // held before.
            if (TextUtils.isEmpty(getSerial(stream.extraParams))) {
                Logger.warn("No eStat id for the stream (" + stream.getSourceUrl() + ")");
                return;
            }

            // trackPlay runs right after creation, so the first PLAY goes out with the diff mode
            // already set. If creation returned null, trackPlay returns at once.
            tagger = createTagger(audioManager, stream, playerCallback);
            trackPlay(stream, playerCallback);
        } catch (Exception ex){
            Logger.error(ex, TAG, "initTagger");
        }
    }

    private static int getPositionSeconds(PlayerCallback playerCallback) {
        // Converts milliseconds to whole seconds by truncation: 90500 ms gives 90.
        return (int) (playerCallback.getPosition() / 1000);
    }

    static void releaseTagger() {
        Logger.info("Release Tagger");

        // Only a non-null tagger on an enabled stream is stopped. The field is cleared only if
        // stop returns normally, so a stop that throws leaves the tagger set.
        if (tagger != null) {
            if (disabled) {
                return;
            }

            try {
                tagger.stop();
                tagger = null;
            } catch (Exception ex) {
                Logger.error(ex, TAG,"releaseTagger");
            }
        }
    }

    /**
     * Each estat_* key present in params is forwarded to its setter, and absent keys are skipped.
     * Genre and provider reach setSource and load here and also the screen and section metadata
     * through buildLevels. Media length is parsed with getMediaLength before seek, so a
     * non-numeric value seeks to 0.
     */
    private static void applyOptionalFields(PlayerListener p, Map<String, String> params) {
        if (params.containsKey("estat_net_measurement")) {
            p.setNetMeasurement(params.get("estat_net_measurement"));
        }
        if (params.containsKey("estat_media_content_id")) {
            p.setContentId(params.get("estat_media_content_id"));
        }
        if (params.containsKey("estat_media_channel")) {
            p.setChannel(params.get("estat_media_channel"));
        }
        if (params.containsKey("estat_media_genre")) {
            p.setSource(params.get("estat_media_genre"));
        }
        if (params.containsKey("estat_media_provider")) {
            p.load(params.get("estat_media_provider"));
        }
        if (params.containsKey("estat_media_length")) {
            p.seek(getMediaLength(params));
        }

        // The eleven new-level keys map one to one onto setNewLevel1 through setNewLevel11.
        if (params.containsKey("estat_new_level_1")) {
            p.setNewLevel1(params.get("estat_new_level_1"));
        }
        if (params.containsKey("estat_new_level_2")) {
            p.setNewLevel2(params.get("estat_new_level_2"));
        }
        if (params.containsKey("estat_new_level_3")) {
            p.setNewLevel3(params.get("estat_new_level_3"));
        }
        if (params.containsKey("estat_new_level_4")) {
            p.setNewLevel4(params.get("estat_new_level_4"));
        }
        if (params.containsKey("estat_new_level_5")) {
            p.setNewLevel5(params.get("estat_new_level_5"));
        }
        if (params.containsKey("estat_new_level_6")) {
            p.setNewLevel6(params.get("estat_new_level_6"));
        }
        if (params.containsKey("estat_new_level_7")) {
            p.setNewLevel7(params.get("estat_new_level_7"));
        }
        if (params.containsKey("estat_new_level_8")) {
            p.setNewLevel8(params.get("estat_new_level_8"));
        }
        if (params.containsKey("estat_new_level_9")) {
            p.setNewLevel9(params.get("estat_new_level_9"));
        }
        if (params.containsKey("estat_new_level_10")) {
            p.setNewLevel10(params.get("estat_new_level_10"));
        }
        if (params.containsKey("estat_new_level_11")) {
            p.setNewLevel11(params.get("estat_new_level_11"));
        }
    }

    /**
     * Sends a state without a position by passing -1 to trackEventAt.
     */
    private static void trackEvent(@NonNull PlayerListener.PlaybackState state) {
        trackEventAt(state, -1);
    }

    /**
     * Position is in milliseconds. With a null tagger the event is logged and dropped, and
     * exceptions from the tagger are logged, not rethrown.
     */
    private static void trackEventAt(@NonNull PlayerListener.PlaybackState state, long position) {
        if (tagger == null) {
            Logger.warn("No tagger to send event %s", state.name());
            return;
        }

        try {
            // A negative position means the event carries no position
            if (position < 0) {
                tagger.setPlaybackState(state);
            } else {
                // Dividing by 1000 and casting truncates: 125400 ms is sent as 125 seconds. A
                // position of 0 takes this branch, not the no-position one.
                tagger.notifyStateChanged(state, (int) (position / 1000));
            }
        } catch (Exception ex) {
            Logger.error(ex, TAG, "Error while tracking %s", state.name());
        }
    }

    static void trackPause() {
        Logger.info("Track Pause");

        if (tagger == null || disabled) {
            return;
        }

        trackEvent(PlayerListener.PlaybackState.PAUSE);
    }

    static void trackPlay(@Nullable PlaybackStream stream, @NonNull PlayerCallback playerCallback) {
        Logger.info("Track Play");

        if (tagger == null || disabled) {
            return;
        }

        // Update diff_mode value
        updateChannelState(tagger, stream, playerCallback);

        // PLAY goes out here without a position, unlike the PLAY sent by trackSeek.
        trackEvent(PlayerListener.PlaybackState.PLAY);
    }

    /**
     * Reports a seek as PAUSE at the old position followed by PLAY at the new one, both in
     * milliseconds. The diff mode is refreshed between the two, so the PLAY carries the mode for
     * the new position.
     */
    static void trackSeek(long lastPosition, long currentPosition, @Nullable PlaybackStream stream, @NonNull PlayerCallback playerCallback) {
        Logger.info("Track Seek");

        if (tagger == null || disabled) {
            return;
        }

        trackEventAt(PlayerListener.PlaybackState.PAUSE, lastPosition);
        // Update diff_mode value
        updateChannelState(tagger, stream, playerCallback);
        trackEventAt(PlayerListener.PlaybackState.PLAY, currentPosition);

    }

    private static void updateChannelState(@NonNull PlayerListener tagger,
                                           @Nullable PlaybackStream stream,
                                           @NonNull PlayerCallback playerCallback) {
        // Update diff-mode value
        if (stream == null) {
            // A null stream leaves the tagger's diff mode unchanged.
            return;
        }

        // More than a minute behind the live edge counts as timeshifting
        String diffMode = stream.isLive() && (playerCallback.getLivePosition() - playerCallback.getPosition()) > 60000L ?
                "TIMESHIFTING" :
                getDiffMode(stream.extraParams);
        // Example: a live position of 300000 ms and a position of 200000 ms are 100000 apart, more
        // than 60000, so the mode is TIMESHIFTING. A gap of exactly 60000, or any non-live stream,
        // uses estat_media_diff_mode, or an empty string if that key is absent.
        tagger.setDiffMode(diffMode);
    }
}

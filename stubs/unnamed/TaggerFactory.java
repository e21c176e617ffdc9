// Stand-in for the audience-measurement SDK's streaming tagger factory, which no registry serves:
// each tagger keeps the stream fields, levels and playback state it is given and writes every
// change to the log. It sends nothing anywhere.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TaggerFactory {
    private static final String TAG = "TaggerFactory";
    private static Context context;
    private static boolean demoMode;

    private TaggerFactory() {
    }

    public static void init(Context context) {
        TaggerFactory.context = context.getApplicationContext();
    }

    public static void setDemoMode(boolean demoMode) {
        TaggerFactory.demoMode = demoMode;
    }

    public static PlayerListener newTagger(String serial, String streamName, int volumePercent, String source,
                                           int mediaLength, PlayerListener.StreamType2 streamType,
                                           PlayerListener.PositionSource positionSource,
                                           PlayerListener.EventMetadata levels) {
        return new Tagger(serial, streamName, volumePercent, source, mediaLength, streamType, positionSource);
    }

    /** A tagger that records what it is told. */
    static final class Tagger implements PlayerListener {
        final Map<String, String> fields = new LinkedHashMap<>();
        private final PlayerListener.PositionSource positionSource;
        PlaybackState state;

        Tagger(String serial, String streamName, int volumePercent, String source, int mediaLength,
               StreamType2 streamType, PositionSource positionSource) {
            this.positionSource = positionSource;
            put("serial", serial);
            put("streamName", streamName);
            put("volume", String.valueOf(volumePercent));
            put("source", source);
            put("mediaLength", String.valueOf(mediaLength));
            put("streamType", String.valueOf(streamType));
            put("demoMode", String.valueOf(demoMode));
        }

        private void put(String key, String value) {
            fields.put(key, value);
            Log.d(TAG, key + " = " + value);
        }

        @Override
        public void notifyStateChanged(PlaybackState playbackState, int n) {
            state = playbackState;
            Log.d(TAG, "state " + playbackState + " at " + n);
        }

        @Override
        public void setPlaybackState(PlaybackState playbackState) {
            notifyStateChanged(playbackState, positionSource != null ? positionSource.getPosition() : 0);
        }

        @Override
        public void load(String url) {
            put("url", url);
        }

        @Override
        public void stop() {
            setPlaybackState(PlaybackState.STOP);
        }

        @Override
        public void seek(int position) {
            put("seek", String.valueOf(position));
        }

        @Override
        public void setSource(String source) {
            put("source", source);
        }

        @Override
        public void setNetMeasurement(String netMeasurement) {
            put("netMeasurement", netMeasurement);
        }

        @Override
        public void setContentId(String contentId) {
            put("contentId", contentId);
        }

        @Override
        public void setChannel(String channel) {
            put("channel", channel);
        }

        @Override
        public void setDiffMode(String diffMode) {
            put("diffMode", diffMode);
        }

        @Override public void setNewLevel1(String level) { put("level1", level); }
        @Override public void setNewLevel2(String level) { put("level2", level); }
        @Override public void setNewLevel3(String level) { put("level3", level); }
        @Override public void setNewLevel4(String level) { put("level4", level); }
        @Override public void setNewLevel5(String level) { put("level5", level); }
        @Override public void setNewLevel6(String level) { put("level6", level); }
        @Override public void setNewLevel7(String level) { put("level7", level); }
        @Override public void setNewLevel8(String level) { put("level8", level); }
        @Override public void setNewLevel9(String level) { put("level9", level); }
        @Override public void setNewLevel10(String level) { put("level10", level); }
        @Override public void setNewLevel11(String level) { put("level11", level); }
    }
}

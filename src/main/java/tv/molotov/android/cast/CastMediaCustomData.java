/*
 * Holds audio and text track lists and a duration for cast media. The getters hand back the lists
 * themselves, and hasMultipleTracks is true when either list has two or more entries.
 */
package tv.molotov.android.cast;

import java.util.ArrayList;
import java.util.List;

public class CastMediaCustomData {

    private final List<CastMediaTrack> audioTracks = new ArrayList<>();
    private final List<CastMediaTrack> textTracks = new ArrayList<>();

    private float duration;

    public static final String NAMESPACE = "urn:x-cast:org.dashif.dashjs";

    public List<CastMediaTrack> getAudioTracks() {
        return audioTracks;
    }

    public List<CastMediaTrack> getTextTracks() {
        return textTracks;
    }

    public float getDuration() {
        return duration;
    }

    public boolean hasMultipleTracks() {
        return audioTracks.size() > 1 || textTracks.size() > 1;
    }
}

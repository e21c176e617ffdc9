/*
 * Audio and text track lists and a duration for media on a Cast receiver, tied to the dash.js
 * namespace. The getters return the lists themselves, so callers fill them in place.
 */
package tv.molotov.model;

import java.util.ArrayList;
import java.util.List;

public class CastMediaCustomData {

    public static final String NAMESPACE = "urn:x-cast:org.dashif.dashjs";

    private final List<CastMediaTrack> audioTracks = new ArrayList<>();
    private final List<CastMediaTrack> textTracks = new ArrayList<>();
    private float duration;

    public List<CastMediaTrack> getAudioTracks() {
        return audioTracks;
    }

    public List<CastMediaTrack> getTextTracks() {
        return textTracks;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * True only when either list holds two or more tracks.
     */
    public boolean hasMultipleTracks() {
        return audioTracks.size() > 1 || textTracks.size() > 1;
    }
}

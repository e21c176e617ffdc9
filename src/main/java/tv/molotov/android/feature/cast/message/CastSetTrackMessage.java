/*
 * Track switch message with its action fixed to switch_tracks, carrying audio and text track
 * values plus a label and short label, the latter written under the short_label key.
 */
package tv.molotov.android.feature.cast.message;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class CastSetTrackMessage extends CastDataMessage {

    private String audio;
    private String text;
    private String label;

    @SerializedName("short_label")
    private String shortLabel;

    public CastSetTrackMessage(String audio, String text, String label, String shortLabel) {
        action = CastMessage.ACTION_SWITCH_TRACKS;
        this.label = label;
        this.shortLabel = shortLabel;
        this.audio = audio;
        this.text = text;
    }
}

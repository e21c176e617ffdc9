/*
 * A data message with the action "switch_tracks" that carries the audio and text track values plus
 * two labels; when Gson serializes it, shortLabel is written under the key short_label.
 */
package tv.molotov.android.cast;

import com.google.gson.annotations.SerializedName;

public class CastSetTrackMessage extends CastDataMessage {
    private String label;
    @SerializedName("short_label")
    private String shortLabel;
    private String audio;
    private String text;

    public CastSetTrackMessage(String audio, String text, String label, String shortLabel) {
        this.action = "switch_tracks";

        this.label = label;
        this.shortLabel = shortLabel;
        this.audio = audio;
        this.text = text;
    }
}

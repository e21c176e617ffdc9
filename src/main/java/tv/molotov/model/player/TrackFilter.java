/*
 * Audio and text track choice with display labels. Equality and hashing use only the audio and
 * text tracks, after LanguageUtils.toIsoLanguage converts both, so two filters with different
 * labels but the same tracks are equal and collide in sets and maps.
 */
package tv.molotov.model.player;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;
import unnamed.LanguageUtils;

public class TrackFilter {

    private String label;

    @SerializedName("short_label")
    private String shortLabel;

    @SerializedName("track_audio")
    private String trackAudio;

    @SerializedName("track_text")
    private String trackText;

    public TrackFilter(String trackAudio, String trackText, String label, String shortLabel) {
        this.trackAudio = trackAudio;
        this.trackText = trackText;
        this.label = label;
        this.shortLabel = shortLabel;
    }

    private String extractIsoLanguage(String language) {
        return LanguageUtils.toIsoLanguage(language);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TrackFilter)) {
            return false;
        }
        TrackFilter trackFilter = (TrackFilter) object;
        // If this filter's converted audio or text value is null, equals throws
        // NullPointerException; the other filter's values may be null.
        return getTrackAudio().equals(trackFilter.getTrackAudio()) && getTrackText().equals(trackFilter.getTrackText());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getTrackAudio(), getTrackText());
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getShortLabel() {
        return shortLabel;
    }

    /**
     * Converts on each call rather than at construction, so the raw stored value is never
     * returned.
     */
    public String getTrackAudio() {
        return extractIsoLanguage(trackAudio);
    }

    public String getTrackText() {
        return extractIsoLanguage(trackText);
    }

}

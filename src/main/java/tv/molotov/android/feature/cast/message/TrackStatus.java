/*
 * Status reply adding the selected audio and text track values.
 */
package tv.molotov.android.feature.cast.message;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class TrackStatus extends StatusMessage {
    public String audio;
    public String text;
}

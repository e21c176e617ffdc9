/*
 * Receiver status naming the current audio and text tracks under JSON keys matching the field
 * names.
 */
package tv.molotov.model.cast.messages;

public class TrackStatus extends StatusMessage {

    public String audio;
    public String text;
}

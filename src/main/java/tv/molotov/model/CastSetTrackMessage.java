/*
 * Track switch command carrying audio and text values. serialize writes it with a new Gson, which
 * omits null fields such as type by default.
 */
package tv.molotov.model;

import com.google.gson.Gson;

public class CastSetTrackMessage extends CastDataMessage {

    private static final String COMMAND = "switch_tracks";

    private String audio;
    private String text;

    public CastSetTrackMessage(String audio, String text) {
        this.command = COMMAND;
        this.audio = audio;
        this.text = text;
    }

    public String serialize() {
        return new Gson().toJson(this);
    }
}

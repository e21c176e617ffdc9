/*
 * Seek command for the Cast receiver. serialize uses a new Gson to write command and time,
 * including the inherited fields, and Gson omits the null type by default.
 */
package tv.molotov.model;

import com.google.gson.Gson;

public class CastSeekMessage extends CastDataMessage {

    private static final String COMMAND = "seek";

    /** Time to seek to */
    private long time;

    public CastSeekMessage(long time) {
        this.command = COMMAND;
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public String serialize() {
        return new Gson().toJson(this);
    }
}

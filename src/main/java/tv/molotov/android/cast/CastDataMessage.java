/*
 * Base for cast data messages, holding action and type strings that subclasses fill in.
 */
package tv.molotov.android.cast;

public abstract class CastDataMessage {

    protected String action;
    protected String type;

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }
}

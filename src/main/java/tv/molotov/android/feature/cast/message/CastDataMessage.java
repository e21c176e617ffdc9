/*
 * Base holding a message's action and type strings; subclasses set them, others only read them.
 */
package tv.molotov.android.feature.cast.message;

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

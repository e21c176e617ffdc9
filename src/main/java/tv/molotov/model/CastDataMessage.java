/*
 * Base of outgoing Cast messages; subclasses set command, and type stays null unless set.
 */
package tv.molotov.model;

public abstract class CastDataMessage {

    protected String command;
    protected String type;

    public String getCommand() {
        return command;
    }

    public String getType() {
        return type;
    }
}

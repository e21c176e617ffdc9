package tv.molotov.model.cast.request;

import tv.molotov.model.cast.messages.CastMessage;

/**
 * Message used to send the version to the receiver.
 */
public class Version implements CastMessage {

    /**
     * Both values are fixed defaults, so every instance sends version 3.
     */
    public String action = "set_version";
    public int version = 3;
}

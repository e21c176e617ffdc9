package tv.molotov.model.cast.messages;

/**
 * Base message sent from the cast receiver.
 */
public class StatusMessage {

    /**
     * Status string shared by every receiver message subclass.
     */
    public String status;
}

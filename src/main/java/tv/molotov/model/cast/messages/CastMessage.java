package tv.molotov.model.cast.messages;

/**
 * Define all known actions for messages exchanged with the receiver.
 */
public interface CastMessage {

    /**
     * action to seek/skip the video
     */
    String ACTION_SEEK = "seek";

    /**
     * action to confirm
     */
    String ACTION_CONFIRM = "confirm";

    /**
     * action to dismiss
     */
    String ACTION_DISMISS = "dismiss";

    /**
     * action to listen a tracks switch
     */
    String ACTION_SWITCH_TRACKS = "switch_tracks";
}

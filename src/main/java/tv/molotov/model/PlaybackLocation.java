package tv.molotov.model;

/**
 * Where the current media plays.
 */
public enum PlaybackLocation {

    /** Playing locally on the device */
    LOCAL,

    /** Playing on a Cast receiver device */
    REMOTE
}

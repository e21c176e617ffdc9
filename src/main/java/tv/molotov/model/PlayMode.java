package tv.molotov.model;

/**
 * Player use cases when consuming content.
 */
public enum PlayMode {

    /**
     * Used when nothing more specific applies. PlayerParams adds no URL parameters for it, just as
     * for LIVE and VOD.
     */
    DEFAULT,

    /**
     * A stream that is totally live without any shifting
     */
    LIVE,

    /**
     * A stream that is not live
     */
    VOD,

    /**
     * A live program played from its start and end boundaries
     */
    LIVE_CAPTURE,

    /**
     * Shifted from a live after having performed a rewind
     */
    LIVE_SHIFTED,

    /**
     * Live with stream already started
     */
    START_OVER
}

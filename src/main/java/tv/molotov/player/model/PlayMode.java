/*
 * Four fixed play mode constants, whose declaration order sets each one's ordinal value.
 */
package tv.molotov.player.model;

public enum PlayMode {
    DEFAULT,
    LIVE,
    START_OVER,
    CONTINUE_WATCHING,
}

/*
 * A PlayerActivityTv subclass that adds no code of its own.
 */
package tv.molotov.playerfeature;

public class NotHardwareAcceleratedPlayerActivity extends PlayerActivityTv {
}

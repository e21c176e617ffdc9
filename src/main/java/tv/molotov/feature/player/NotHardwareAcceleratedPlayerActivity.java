/*
 * A PlayerActivityTv under a separate class name, adding no behavior.
 */
package tv.molotov.feature.player;

public class NotHardwareAcceleratedPlayerActivity extends PlayerActivityTv {

}

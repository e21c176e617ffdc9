/*
 * Declares no fields or methods, so it adds no behavior.
 */
package tv.molotov.android.player.toolbox;

public class UIPlayerControler {
}

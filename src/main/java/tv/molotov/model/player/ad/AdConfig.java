package tv.molotov.model.player.ad;

/**
 * The advertising part of an asset status sent by the cast receiver. The app reads none of its
 * fields yet, so it only carries the value through.
 */
public class AdConfig {
}

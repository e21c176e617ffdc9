package tv.molotov.model.player;

/**
 * One content delivery network of a CDN decision. The app reads none of its fields.
 */
public class CdnProvider {
}

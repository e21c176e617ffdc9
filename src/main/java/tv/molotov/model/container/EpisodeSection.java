/*
 * Fixes Section's item type to Episode, giving a concrete class for episode lists.
 */
package tv.molotov.model.container;

import tv.molotov.model.business.Episode;

public class EpisodeSection extends Section<Episode> {
}

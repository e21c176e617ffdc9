/*
 * A Flow of per-episode user actions, typed so it can be injected on its own.
 */
package tv.molotov.core.action.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.EpisodeUserActions

interface EpisodeActionsFlow : Flow<List<EpisodeUserActions>>

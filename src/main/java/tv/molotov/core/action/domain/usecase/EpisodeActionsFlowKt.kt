/*
 * Wraps the repository's episodeActionsFlow through delegation. Collecting the result collects
 * that Flow. The property is read once, when the object is built.
 */
@file:JvmName("EpisodeActionsFlowKt")

package tv.molotov.core.action.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.action.domain.repository.ActionsRepository
import unnamed.EpisodeUserActions

fun createEpisodeActionsFlow(actionsRepository: ActionsRepository): EpisodeActionsFlow =
    object : EpisodeActionsFlow, Flow<List<EpisodeUserActions>> by actionsRepository.episodeActionsFlow {}

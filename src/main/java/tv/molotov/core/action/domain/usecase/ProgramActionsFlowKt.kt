/*
 * Wraps the repository's programActionsFlow through delegation. The property is read once, when
 * the object is built, and each collection collects it.
 */
@file:JvmName("ProgramActionsFlowKt")

package tv.molotov.core.action.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.action.domain.repository.ActionsRepository
import unnamed.ProgramAction

fun createProgramActionsFlow(actionsRepository: ActionsRepository): ProgramActionsFlow =
    object : ProgramActionsFlow, Flow<List<ProgramAction>> by actionsRepository.programActionsFlow {}

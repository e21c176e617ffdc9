/*
 * A Flow of program actions, typed so it can be injected on its own.
 */
package tv.molotov.core.action.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.ProgramAction

interface ProgramActionsFlow : Flow<List<ProgramAction>>

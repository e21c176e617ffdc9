/*
 * Flow of ProgramDetails under its own type, redeclaring collect without adding behavior.
 */
package tv.molotov.core.program.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProgramDetails

interface ProgramDetailsFlow : Flow<ProgramDetails> {
    override suspend fun collect(collector: FlowCollector<ProgramDetails>)
}

/*
 * Domain contract in which fetchProgramDetails starts a load whose result arrives through
 * programDetailsFlow rather than as a return value.
 */
package tv.molotov.core.program.domain.repository

import kotlinx.coroutines.flow.Flow
import unnamed.ProgramDetails

interface ProgramDetailsRepository {
    suspend fun fetchProgramDetails()
    val programDetailsFlow: Flow<ProgramDetails>
}

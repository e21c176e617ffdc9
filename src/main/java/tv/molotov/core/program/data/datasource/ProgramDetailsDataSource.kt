/*
 * Contract for loading program details from a URL, yielding either a DefaultErrorEntity failure or
 * ProgramDetails.
 */
package tv.molotov.core.program.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ProgramDetails
import unnamed.Result

interface ProgramDetailsDataSource {
    suspend fun fetchProgramDetails(url: String): Result<DefaultErrorEntity, ProgramDetails>
}

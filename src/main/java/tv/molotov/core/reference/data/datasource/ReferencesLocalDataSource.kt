/*
 * Local store contract: an observable of nullable references plus a suspend writer.
 */
package tv.molotov.core.reference.data.datasource

import kotlinx.coroutines.flow.Flow
import unnamed.References

interface ReferencesLocalDataSource {
    val referencesFlow: Flow<References?>
    suspend fun setReferences(references: References)
}

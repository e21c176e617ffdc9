/*
 * Data-source contract that the reference factories delegate to: a FlowSource of References plus a
 * suspending refresh that returns a Result.
 */
package tv.molotov.core.reference.domain.repo

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.FlowSource
import unnamed.Result
import unnamed.References

public interface ReferencesRepository {
    public val referencesFlow: FlowSource<References>
    public suspend fun refreshReferences(): Result<DefaultErrorEntity, Unit>
}

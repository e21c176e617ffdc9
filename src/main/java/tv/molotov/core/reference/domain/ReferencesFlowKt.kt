/*
 * Builds a ReferencesFlow whose collection is delegated entirely to the repository's
 * referencesFlow, adding no behaviour of its own.
 */
package tv.molotov.core.reference.domain

import tv.molotov.core.reference.domain.repo.ReferencesRepository
import unnamed.FlowSource
import unnamed.References

public fun createReferencesFlow(repository: ReferencesRepository): ReferencesFlow = object : ReferencesFlow, FlowSource<References> by repository.referencesFlow {}

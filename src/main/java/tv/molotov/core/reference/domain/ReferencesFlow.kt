package tv.molotov.core.reference.domain

import kotlinx.coroutines.flow.FlowCollector
import unnamed.FlowSource
import unnamed.References

/**
 * Flow of [References] exposed by the domain layer.
 */
public interface ReferencesFlow : FlowSource<References> {
    /**
     * Same contract as FlowSource.collect, typed to References.
     */
    override suspend fun collect(collector: FlowCollector<References>)
}

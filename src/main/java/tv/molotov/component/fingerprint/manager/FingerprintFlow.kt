/*
 * Narrows Flow to FingerprintUiModel values; collect is redeclared unchanged, so it behaves like
 * any Flow collection.
 */
package tv.molotov.component.fingerprint.manager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.FingerprintUiModel

/**
 * Use it to collect the [FingerprintUiModel]
 * */
interface FingerprintFlow : Flow<FingerprintUiModel> {
    override suspend fun collect(collector: FlowCollector<FingerprintUiModel>)
}

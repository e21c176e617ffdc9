/*
 * Adapts a FingerprintManager into a FingerprintFlow by delegating collection to the manager's
 * fingerprint flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.component.fingerprint.manager.FingerprintFlow
import tv.molotov.component.fingerprint.manager.FingerprintManager

object FingerprintFlowFactory {

    fun createFlow(manager: FingerprintManager): FingerprintFlow {
        return ManagerFingerprintFlow(manager)
    }

    class ManagerFingerprintFlow(manager: FingerprintManager) : Flow<FingerprintUiModel>, FingerprintFlow {

        /**
         * Read once at construction, so later reassignment of the manager's property is not seen.
         */
        private val flow = manager.fingerprintFlow

        override suspend fun collect(collector: FlowCollector<FingerprintUiModel>) {
            flow.collect(collector)
        }
    }
}

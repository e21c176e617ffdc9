/*
 * Registers Koin bindings for fingerprint checks, backed by a single context-based manager.
 */
package tv.molotov.component.fingerprint.manager

import org.koin.core.module.Module
import org.koin.dsl.module
import unnamed.FingerprintFlowFactory
import unnamed.BiometricFingerprintManager

val fingerprintModule: Module = module {
    single<FingerprintManager> { BiometricFingerprintManager(context = get()) }
    // Rebuilt on each lookup, always wrapping that one shared manager.
    factory { FingerprintFlowFactory.createFlow(manager = get()) }
}

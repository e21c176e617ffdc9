package tv.molotov.component.fingerprint.manager

import org.koin.core.module.Module
import org.koin.dsl.module
import unnamed.FingerprintFlowFactory
import unnamed.FingerprintManagerImpl

val fingerprintModule: Module = module {
    // One manager is shared, and each injection gets a fresh flow wrapping it.
    single<FingerprintManager> { FingerprintManagerImpl(context = get()) }
    factory { FingerprintFlowFactory.create(fingerprintManager = get()) }
}

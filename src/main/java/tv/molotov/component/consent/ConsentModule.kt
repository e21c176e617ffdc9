/*
 * Binds ConsentManager to one DidomiConsentManager shared across the Koin container.
 */
package tv.molotov.component.consent

import org.koin.dsl.module
import unnamed.DidomiConsentManager

val consentModule = module {
    single<ConsentManager> { DidomiConsentManager(get(), get(), get()) }
}

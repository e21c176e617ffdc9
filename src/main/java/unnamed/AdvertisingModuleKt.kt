/*
 * Builds a module whose one factory definition creates a fresh AdManager with no arguments.
 */
package unnamed

import tv.molotov.component.advertising.AdManager

val module: Module = module { defineAdvertisingModule() }

private fun Module.defineAdvertisingModule() {
    factory { provideAdvertisingComponent() }
}

private fun provideAdvertisingComponent(): AdManager {
    return AdManager()
}

/*
 * Koin dependency module that makes an AdjustTracker available for injection.
 */
package tv.molotov.component.adjust

import org.koin.dsl.module
import unnamed.AdjustTracker

val adjustModule = module {
    // single keeps one shared instance for every injection.
    single { AdjustTracker() }
}

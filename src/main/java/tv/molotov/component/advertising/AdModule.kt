/*
 * Koin dependency module that makes AdManager available for injection.
 */
package tv.molotov.component.advertising

import org.koin.dsl.module

val adModule = module {
    // factory builds a new AdManager on each request.
    factory { AdManager() }
}

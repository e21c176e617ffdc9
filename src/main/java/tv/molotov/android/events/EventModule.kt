/*
 * Registers a Koin factory that builds a new ApplicationEventListenerImpl for each
 * ApplicationEventListener request.
 */
package tv.molotov.android.events

import org.koin.dsl.module
import tv.molotov.android.utils.ApplicationEventListener
import unnamed.ApplicationEventListenerImpl

val eventModule = module {
    factory<ApplicationEventListener> {
        ApplicationEventListenerImpl()
    }
}

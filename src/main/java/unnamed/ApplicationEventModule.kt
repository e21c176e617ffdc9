/*
 * Binds ApplicationEventListener to a new NoOpApplicationEventListener on each request and exposes
 * that Koin module through ApplicationEventModule.module.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.android.utils.ApplicationEventListener

private val applicationEventModule = module {
    factory<ApplicationEventListener> {
        NoOpApplicationEventListener()
    }
}

object ApplicationEventModule {
    val module: Module = applicationEventModule
}

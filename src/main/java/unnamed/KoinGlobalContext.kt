/*
 * Keeps one process-wide started application and its engine; get returns that engine, or throws
 * IllegalStateException before configure has run. configure creates and registers the application
 * under the object's lock. A second configure throws unless initialize has first closed and
 * cleared the engine.
 */
package unnamed

import org.koin.core.error.KoinApplicationAlreadyStartedException

object KoinGlobalContext : AppDeclarationHolder {

    private var koin: KoinScope? = null
    private var koinApplication: AppLauncher? = null

    private fun registerKoinApplication(koinApplication: AppLauncher) {
        if (koin != null) {
            throw KoinApplicationAlreadyStartedException("A Koin Application has already been started")
        }
        this.koinApplication = koinApplication
        koin = koinApplication.engine
    }

    override fun initialize() {
        synchronized(this) {
            koin?.close()
            koin = null
        }
    }

    override fun configure(appDeclaration: AppLauncher.() -> Unit): AppLauncher {
        synchronized(this) {
            val koinApplication = AppLauncher.create()
            registerKoinApplication(koinApplication)
            // Registration comes before the declaration, so a duplicate start fails before any
            // declaration runs.
            appDeclaration(koinApplication)
            return koinApplication
        }
    }

    override fun get(): KoinScope = koin ?: throw IllegalStateException(
        "KoinApplication has not been started"
    )

}

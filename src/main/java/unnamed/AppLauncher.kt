/*
 * Wraps one KoinScope engine, which is made along with each instance. Instances come only from
 * create, because the constructor is private. start loads a list of modules into the engine and
 * returns the same launcher so calls can be chained. close shuts the engine down.
 */
package unnamed

import kotlin.time.measureTime

/**
 * [AppLauncher] starts a [KoinScope], attaching modules to it
 */
class AppLauncher private constructor() {

    /**
     * Koin instance
     */
    val engine = KoinScope()

    private var eagerInstancesEnabled = true

    private fun applyModules(modules: List<Module>) {
        engine.loadModules(
            modules, eagerInstancesEnabled,
            createEagerInstances = false
        )
    }

    /**
     * Close Koin instance
     */
    fun close() {
        engine.close()
    }

    /**
     * Start Koin and load modules
     */
    fun start(modules: List<Module>): AppLauncher {
        val logger = engine.logger
        // Timing and the registry size count happen only when the logger level is at or below
        // INFO. Otherwise the modules load with no measurement.
        if (logger.level <= LogLevel.INFO) {
            val time = measureTime {
                applyModules(modules)
            }
            val modulesCount = engine.instanceRegistry.size()

            engine.logger.write(LogLevel.INFO, "Started $modulesCount definitions in ${time.inMs} ms")
        } else {
            applyModules(modules = modules)
        }

        return this
    }

    companion object {
        /**
         * Create a Koin AppLauncher
         */
        fun create(): AppLauncher {
            return AppLauncher()
        }
    }
}

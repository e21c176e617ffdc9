/*
 * Loads the highest-priority PriorityService once, when the object initializes, and exposes it as
 * provider. If no service is found, selection returns null, or loading throws, the fallback
 * handler runs and provider stays null.
 */
package unnamed

import java.util.ServiceLoader

object ServiceLoaderHolder {
    init {
        readBoolean("kotlinx.coroutines.fast.service.loader", true)
    }

    @JvmField
    val provider: MainDispatcherBase? = loadProvider()

    private fun loadProvider(): MainDispatcherBase? {
        try {
            val providers = ServiceLoader.load(PriorityService::class.java, PriorityService::class.java.classLoader)
                .iterator().asSequence().toList()
            // Highest priority wins; on a tie the first one found is kept
            val maxProvider = providers.maxByOrNull { it.priority }
            if (maxProvider != null) {
                // A null result here falls through to the fallback handler below.
                val selected = ProviderFallback.selectProvider(maxProvider, providers)
                if (selected != null) {
                    return selected
                }
            }
            ProviderFallback.handleFallback()
        } catch (throwable: Throwable) {
            ProviderFallback.handleFallback(throwable)
        }
        return null
    }
}

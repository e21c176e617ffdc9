/*
 * Resolves a ConsentManager from the Koin scope of the stored component on each invocation,
 * passing through the optional qualifier and parameters supplied at construction.
 */
package tv.molotov.android.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import tv.molotov.component.consent.ConsentManager

internal class ConsentManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ConsentManager {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ConsentManager {
        // Every call performs a fresh scope lookup; instance reuse depends on how the definition
        // is registered.
        return callbacks.getKoinScope().get(ConsentManager::class, qualifier, parameters)
    }
}

/*
 * Resolves an ApplicationEventListener from the Koin scope of the stored component each time the
 * provider is invoked, forwarding the optional qualifier and parameters.
 */
package tv.molotov.android.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import tv.molotov.android.utils.ApplicationEventListener

class ApplicationEventListenerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ApplicationEventListener {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ApplicationEventListener {
        // A lookup runs on every invocation, so callers wanting a single reference should keep the
        // returned listener rather than invoke repeatedly.
        return callbacks.getKoinScope().get(ApplicationEventListener::class, qualifier, parameters)
    }
}

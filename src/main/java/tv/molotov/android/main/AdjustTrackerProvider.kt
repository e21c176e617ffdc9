/*
 * Resolves an AdjustTracker from the Koin scope of the given component, using the optional
 * qualifier and parameters held from construction, whenever the provider is invoked.
 */
package tv.molotov.android.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import unnamed.AdjustTracker

class AdjustTrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AdjustTracker {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AdjustTracker {
        // Each call repeats the scope lookup; whether the same instance comes back depends on how
        // the definition is registered.
        return callbacks.getKoinScope().get(AdjustTracker::class, qualifier, parameters)
    }
}

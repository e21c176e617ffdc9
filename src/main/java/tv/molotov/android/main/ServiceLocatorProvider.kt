/*
 * Despite its name, resolves TabEvents on each invoke from the container for the held callbacks,
 * with the optional qualifier and parameter factory.
 */
package tv.molotov.android.main

import android.content.ComponentCallbacks
import unnamed.DependencyParameters
import unnamed.DependencyQualifier
import unnamed.KoinLookup
import unnamed.TabEvents

internal class ServiceLocatorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: DependencyQualifier?,
    private val parameters: (() -> DependencyParameters)?,
) : () -> TabEvents {
    override fun invoke(): TabEvents = KoinLookup.koinOf(callbacks).get(TabEvents::class, qualifier, parameters)
}

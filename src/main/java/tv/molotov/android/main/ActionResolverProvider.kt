/*
 * Supplies an ActionResolver on demand: each invoke finds the dependency container for the held
 * component callbacks and fetches that type, passing along the optional qualifier and the
 * parameter factory as given.
 */
package tv.molotov.android.main

import android.content.ComponentCallbacks
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import unnamed.DependencyParameters
import unnamed.DependencyQualifier
import unnamed.KoinLookup

internal class ActionResolverProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: DependencyQualifier?,
    private val parameters: (() -> DependencyParameters)?,
) : () -> ActionResolver {
    /**
     * Lookup happens on every call.
     */
    override fun invoke(): ActionResolver = KoinLookup.koinOf(callbacks).get(ActionResolver::class, qualifier, parameters)
}

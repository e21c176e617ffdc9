/*
 * Supplies a SimpleActionResolver on demand: each call looks up the container tied to the stored
 * component callbacks and requests that type with the optional qualifier and parameter factory.
 */
package tv.molotov.android.main

import android.content.ComponentCallbacks
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import unnamed.DependencyParameters
import unnamed.DependencyQualifier
import unnamed.KoinLookup

internal class SimpleActionResolverProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: DependencyQualifier?,
    private val parameters: (() -> DependencyParameters)?,
) : () -> SimpleActionResolver {
    override fun invoke(): SimpleActionResolver = KoinLookup.koinOf(callbacks).get(SimpleActionResolver::class, qualifier, parameters)
}

/*
 * Resolves a Navigator on each invoke from the container tied to the held callbacks, forwarding
 * the optional qualifier and parameter factory.
 */
package tv.molotov.android.main

import android.content.ComponentCallbacks
import tv.molotov.navigation.Navigator
import unnamed.DependencyParameters
import unnamed.DependencyQualifier
import unnamed.KoinLookup

internal class NavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: DependencyQualifier?,
    private val parameters: (() -> DependencyParameters)?,
) : () -> Navigator {
    override fun invoke(): Navigator = KoinLookup.koinOf(callbacks).get(Navigator::class, qualifier, parameters)
}

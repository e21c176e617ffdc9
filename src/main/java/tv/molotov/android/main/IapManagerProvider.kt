/*
 * Provides an IapManager when invoked, fetching it each time from the container found for the
 * given callbacks, with the optional qualifier and parameter factory.
 */
package tv.molotov.android.main

import android.content.ComponentCallbacks
import tv.molotov.component.iap.domain.manager.IapManager
import unnamed.DependencyParameters
import unnamed.DependencyQualifier
import unnamed.KoinLookup

internal class IapManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: DependencyQualifier?,
    private val parameters: (() -> DependencyParameters)?,
) : () -> IapManager {
    override fun invoke(): IapManager = KoinLookup.koinOf(callbacks).get(IapManager::class, qualifier, parameters)
}

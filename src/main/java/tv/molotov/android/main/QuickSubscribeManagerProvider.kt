/*
 * Fetches a QuickSubscribeManager each time it is invoked, from the container looked up for the
 * stored component callbacks, using the optional qualifier and parameter factory exactly as
 * supplied.
 */
package tv.molotov.android.main

import android.content.ComponentCallbacks
import tv.molotov.component.iap.domain.manager.QuickSubscribeManager
import unnamed.DependencyParameters
import unnamed.DependencyQualifier
import unnamed.KoinLookup

internal class QuickSubscribeManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: DependencyQualifier?,
    private val parameters: (() -> DependencyParameters)?,
) : () -> QuickSubscribeManager {
    override fun invoke(): QuickSubscribeManager = KoinLookup.koinOf(callbacks).get(QuickSubscribeManager::class, qualifier, parameters)
}

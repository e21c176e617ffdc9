/*
 * Produces a ScrollToTopManager on each invoke by resolving it from the container for the held
 * callbacks, with the stored optional qualifier and parameter factory.
 */
package tv.molotov.android.main

import android.content.ComponentCallbacks
import tv.molotov.scroll_to_top.ScrollToTopManager
import unnamed.DependencyParameters
import unnamed.DependencyQualifier
import unnamed.KoinLookup

internal class ScrollToTopManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: DependencyQualifier?,
    private val parameters: (() -> DependencyParameters)?,
) : () -> ScrollToTopManager {
    override fun invoke(): ScrollToTopManager = KoinLookup.koinOf(callbacks).get(ScrollToTopManager::class, qualifier, parameters)
}

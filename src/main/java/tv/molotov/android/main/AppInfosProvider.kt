/*
 * Gives AppInfos lazily: every invoke resolves the container for the stored callbacks and requests
 * AppInfos with the stored qualifier and parameter factory.
 */
package tv.molotov.android.main

import android.content.ComponentCallbacks
import tv.molotov.androidcore.AppInfos
import unnamed.DependencyParameters
import unnamed.DependencyQualifier
import unnamed.KoinLookup

internal class AppInfosProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: DependencyQualifier?,
    private val parameters: (() -> DependencyParameters)?,
) : () -> AppInfos {
    override fun invoke(): AppInfos = KoinLookup.koinOf(callbacks).get(AppInfos::class, qualifier, parameters)
}

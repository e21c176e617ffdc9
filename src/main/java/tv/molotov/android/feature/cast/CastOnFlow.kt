/*
 * Holds an app-wide StateFlow of whether a cast session is connected. It is seeded once, on first
 * access, and changed afterwards through setIsCastOn.
 */
package tv.molotov.android.feature.cast

import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.android.App
import tv.molotov.androidcore.AppInfos

object CastOnFlow : KoinComponent {

    val appInfos by inject<AppInfos>()

    /**
     * This is false when cast is disabled in the enabled features, or when there is no cast
     * manager.
     */
    val isCastOnFlow: MutableStateFlow<Boolean> = MutableStateFlow(
        if (appInfos.enabledFeatures.cast) App.getCastManager()?.isConnected() ?: false
        else false
    )

    fun setIsCastOn(isCastOn: Boolean) {
        isCastOnFlow.value = isCastOn
    }
}

package tv.molotov.android.component

import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import unnamed.ActionCallback
import unnamed.ContentHost
import org.koin.core.component.KoinComponent
import unnamed.ValueProvider

class FeatureFlagUseCaseProvider(
    private val host: KoinComponent,
    val valueProvider: ValueProvider? = null,
    val callback: ActionCallback? = null
) : () -> IsFeatureFlagEnabledUseCase {
    /**
     * Resolves from the host's own content scope when it is a ContentHost, otherwise from the Koin
     * root scope.
     */
    override fun invoke(): IsFeatureFlagEnabledUseCase = if (host is ContentHost) {
        host.content
    } else {
        host.getKoin().registry().rootScope()
    }.get(IsFeatureFlagEnabledUseCase::class, valueProvider, callback)

}

/*
 * Looks up an IsFeatureFlagEnabledUseCase through Koin on every invocation, so it can serve as a
 * lazy factory. It resolves from the host's content when the host is a ContentHost and from the
 * Koin root scope otherwise, passing valueProvider as the qualifier and callback as the
 * parameters.
 */
package tv.molotov.android.component

import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import org.koin.core.parameter.ParametersDefinition as ActionCallback
import unnamed.ContentHost
import org.koin.core.component.KoinComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier as ValueProvider

class FeatureFlagUseCaseProvider(
    private val host: KoinComponent,
    val valueProvider: ValueProvider? = null,
    val callback: ActionCallback? = null
) : () -> IsFeatureFlagEnabledUseCase {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): IsFeatureFlagEnabledUseCase = if (host is ContentHost) {
        host.content
    } else {
        host.getKoin().scopeRegistry.rootScope
    }.get(IsFeatureFlagEnabledUseCase::class, valueProvider, callback)

}

package tv.molotov.android.component

import tv.molotov.core.action.domain.usecase.IsFavoriteByProgramIdUseCase
import unnamed.ActionCallback
import unnamed.ContentHost
import org.koin.core.component.KoinComponent
import unnamed.ValueProvider

class FavoriteUseCaseProvider(
    private val host: KoinComponent,
    val valueProvider: ValueProvider? = null,
    val callback: ActionCallback? = null
) : () -> IsFavoriteByProgramIdUseCase {
    /**
     * Resolves from the host's own content scope when it is a ContentHost, otherwise from the Koin
     * root scope.
     */
    override fun invoke(): IsFavoriteByProgramIdUseCase = if (host is ContentHost) {
        host.content
    } else {
        host.getKoin().registry().rootScope()
    }.get(IsFavoriteByProgramIdUseCase::class, valueProvider, callback)

}

package unnamed

import android.content.ComponentCallbacks

/**
 * Resolves StartupTasks from the owner's Koin container on every invocation.
 */
class ViewModelInitializer2(
    private val owner: ComponentCallbacks,
    private val qualifier: ValueProvider?,
    private val parameters: (() -> ParametersHolder)?
) : () -> StartupTasks {
    override fun invoke(): StartupTasks {
        return owner.getKoin().get(StartupTasks::class, qualifier, parameters)
    }
}

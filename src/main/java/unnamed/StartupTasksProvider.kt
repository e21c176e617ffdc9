/*
 * Serves as a lazy initializer that fetches StartupTasks from the Koin container of the owning
 * component, passing an optional qualifier and parameters.
 */
package unnamed

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier as ValueProvider

class StartupTasksProvider(
    private val owner: ComponentCallbacks,
    private val qualifier: ValueProvider?,
    private val parameters: (() -> ParametersHolder)?
) : () -> StartupTasks {
    override fun invoke(): StartupTasks {
        return owner.getKoin().get(StartupTasks::class, qualifier, parameters)
    }
}

package unnamed

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin

/** A qualifier of a Koin definition, as the home's lazily injected members pass it on. */
typealias DependencyQualifier = org.koin.core.qualifier.Qualifier

/** The parameters handed to a Koin definition. */
typealias DependencyParameters = org.koin.core.parameter.ParametersHolder

/** The Koin container that an Android component resolves its dependencies from. */
object KoinLookup {
    fun koinOf(callbacks: ComponentCallbacks): Koin = callbacks.getKoin()
}

/*
 * Builds the Koin modules for feature-support checks. The data source wraps the injected
 * SharedPreferences and, like the repository, is a singleton. Two use cases are built fresh from
 * that repository on each injection. Both modules are joined into one list, reachable both as a
 * top-level value and through an object.
 */
package unnamed

import android.content.SharedPreferences
import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.network.phoenix.util.feature.data.datasource.FeatureSupportedDataSource
import tv.molotov.network.phoenix.util.feature.domain.repository.FeatureSupportedRepository
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase
import tv.molotov.network.phoenix.util.feature.domain.usecase.IsFeatureSupportedUseCase

private val dataModule: Module = module {
    single<FeatureSupportedDataSource> {
        get<SharedPreferences>().let { SharedPreferencesFeatureSupportedDataSource(it) }
    }
}

private val domainModule: Module = module {
    // Both constructor arguments are resolved by type from Koin; the local data source comes from
    // dataModule above.
    single<FeatureSupportedRepository> {
        DefaultFeatureSupportedRepository(
            localDataSource = get(),
            appInfos = get()
        )
    }

    // factory creates a new use case on every request, unlike the shared singleton repository.
    factory {
        get<FeatureSupportedRepository>().let { createGetFeatureSupportedList(repository = it) }
    }

    factory {
        get<FeatureSupportedRepository>().let { createIsFeatureSupportedUseCase(repository = it) }
    }
}

val featureSupportedModules: List<Module> = dataModule + domainModule

/** The modules under the name that the Application and the network modules load them by. */
object FeatureSupportedModules {
    val modules: List<Module> = featureSupportedModules
}

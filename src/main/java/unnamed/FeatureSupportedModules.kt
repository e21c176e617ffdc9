package unnamed

import android.content.SharedPreferences
import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.network.phoenix.util.feature.data.datasource.FeatureSupportedDataSource
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity
import tv.molotov.network.phoenix.util.feature.domain.repository.FeatureSupportedRepository
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase
import tv.molotov.network.phoenix.util.feature.domain.usecase.IsFeatureSupportedUseCase

private val dataModule: Module = module {
    // One data source and one repository per Koin container; the use cases are factories, rebuilt
    // on each get, sharing that repository.
    single<FeatureSupportedDataSource> {
        get<SharedPreferences>().let { SharedPreferencesFeatureSupportedDataSource(it) }
    }
}

private val domainModule: Module = module {
    single<FeatureSupportedRepository> {
        // appInfos must be declared in some loaded module, or resolution fails at first use.
        DefaultFeatureSupportedRepository(
            localDataSource = get(),
            appInfos = get()
        )
    }

    factory {
        get<FeatureSupportedRepository>().let { createGetFeatureSupportedList(repository = it) }
    }

    factory<IsFeatureSupportedUseCase> {
        get<FeatureSupportedRepository>().let { repository ->
            object : IsFeatureSupportedUseCase {
                override fun invoke(element: FeatureSupportedEntity) = element in repository.featureSupportedList
            }
        }
    }
}

/**
 * The domain module needs the data source, so load both together.
 */
object FeatureSupportedModules {
    val modules: List<Module> = dataModule + domainModule
}

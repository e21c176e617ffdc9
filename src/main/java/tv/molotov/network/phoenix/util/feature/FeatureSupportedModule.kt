/*
 * Wires the feature-support stack into Koin: a preferences-backed data source feeds one shared
 * repository, and the use cases resolved from these modules read from it. SharedPreferences and
 * AppInfos must come from other loaded modules, or resolution fails when the data source or
 * repository is first built.
 */
package tv.molotov.network.phoenix.util.feature

import android.content.SharedPreferences
import org.koin.dsl.module
import tv.molotov.androidcore.AppInfos
import tv.molotov.network.phoenix.util.feature.data.datasource.FeatureSupportedDataSource
import tv.molotov.network.phoenix.util.feature.domain.repository.FeatureSupportedRepository
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase
import tv.molotov.network.phoenix.util.feature.domain.usecase.IsFeatureSupportedUseCase
import unnamed.FeatureSupportedDataSourceImpl
import unnamed.FeatureSupportedRepositoryImpl
import unnamed.createGetFeatureSupportedListUseCase
import unnamed.createIsFeatureSupportedUseCase

private val dataModule = module {
    single<FeatureSupportedDataSource> { FeatureSupportedDataSourceImpl(get<SharedPreferences>()) }
}

private val domainModule = module {
    single<FeatureSupportedRepository> {
        FeatureSupportedRepositoryImpl(
            get<FeatureSupportedDataSource>(),
            get<AppInfos>()
        )
    }

    // A factory builds a new use case on every resolution, but each one wraps the same single
    // repository, so any state that repository holds is shared.
    factory<GetFeatureSupportedListUseCase> { createGetFeatureSupportedListUseCase(get<FeatureSupportedRepository>()) }

    factory<IsFeatureSupportedUseCase> { createIsFeatureSupportedUseCase(get<FeatureSupportedRepository>()) }
}

/**
 * Adding two modules yields a list, so both layers load together; loading domainModule alone
 * leaves FeatureSupportedDataSource unresolvable.
 */
val featureSupportedModules = dataModule + domainModule

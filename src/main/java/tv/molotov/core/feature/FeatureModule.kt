/*
 * Wires the feature flag and config stack into Koin: DAOs come from FeatureDataBase, two local
 * data sources are registered under string qualifiers, the repository combines them with an
 * unqualified FeatureDataSource, and use cases are built on demand. Resolution is lazy, so
 * definitions may reference each other regardless of module order, but every type fetched with get
 * must be declared in a loaded module.
 */
package tv.molotov.core.feature

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import tv.molotov.core.feature.data.datasource.FeatureDataSource
import tv.molotov.core.feature.data.datasource.LocalFeatureDataSource
import tv.molotov.core.feature.data.repository.DefaultFeatureRepository
import tv.molotov.core.feature.db.datasource.DBFeatureDataSource
import tv.molotov.core.feature.domain.repository.FeatureRepository
import tv.molotov.core.feature.domain.usecase.GetFeatureConfigUseCase
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.core.feature.domain.usecase.getFeatureConfigUseCase
import tv.molotov.core.feature.domain.usecase.isFeatureFlagEnabledUseCase
import tv.molotov.persistence.feature.dao.FeatureConfigsDao
import tv.molotov.persistence.feature.dao.FeatureFlagsDao
import tv.molotov.persistence.feature.db.FeatureDataBase
import unnamed.SharedPreferencesFeatureDataSource

private val featureDataModule = module {
    // Both local sources share one type, so the qualifier alone keeps them apart, and the
    // repository must request exactly these names.
    single<LocalFeatureDataSource>(named("DB_DATA_SOURCE")) {
        DBFeatureDataSource(get<FeatureFlagsDao>(), get<FeatureConfigsDao>())
    }

    single<LocalFeatureDataSource>(named("SP_DATA_SOURCE")) {
        SharedPreferencesFeatureDataSource(get())
    }

    single<FeatureFlagsDao> {
        get<FeatureDataBase>().featureFlagsDao()
    }

    single<FeatureConfigsDao> {
        get<FeatureDataBase>().featureConfigsDao()
    }
}

private val featureRepositoryModule = module {
    single<FeatureRepository> {
        // Argument order matters: the shared preferences source comes first and the database
        // source second, and since both share a type, swapping them would still compile.
        DefaultFeatureRepository(
            get<LocalFeatureDataSource>(named("SP_DATA_SOURCE")),
            get<LocalFeatureDataSource>(named("DB_DATA_SOURCE")),
            get<FeatureDataSource>()
        )
    }
}

private val featureUsecaseModules = module {
    // A factory builds a fresh use case on each injection, while the repository underneath stays
    // one shared single.
    factory<IsFeatureFlagEnabledUseCase> {
        isFeatureFlagEnabledUseCase(get<FeatureRepository>())
    }
    factory<GetFeatureConfigUseCase> {
        getFeatureConfigUseCase(get<FeatureRepository>())
    }
}

val modules: List<Module> = featureRepositoryModule + featureUsecaseModules + featureDataModule

/*
 * Declares the Koin modules for feature flags and configs and joins them into featureModules. The
 * repository single receives two LocalFeatureDataSource implementations told apart only by
 * qualifiers, one backed by shared preferences and one by the database, plus a third dependency
 * resolved by type. The database source and both DAOs are built from a FeatureDataBase, which Koin
 * must be able to resolve when they are first requested.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import tv.molotov.core.feature.data.datasource.LocalFeatureDataSource
import tv.molotov.core.feature.data.repository.DefaultFeatureRepository
import tv.molotov.core.feature.db.datasource.DBFeatureDataSource
import tv.molotov.core.feature.domain.repository.FeatureRepository
import tv.molotov.core.feature.domain.usecase.GetFeatureConfigUseCase
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.persistence.feature.dao.FeatureConfigsDao
import tv.molotov.persistence.feature.dao.FeatureFlagsDao
import tv.molotov.persistence.feature.db.FeatureDataBase

private val repositoryModule = module {
    single<FeatureRepository> {
        // Argument order matters: the SP source goes first and the DB source second. Both share
        // one type, so swapping the qualifiers would swap their roles without any error.
        DefaultFeatureRepository(
            get(named("SP_DATA_SOURCE")),
            get(named("DB_DATA_SOURCE")),
            get()
        )
    }
}

private val useCasesModule = module {

    // factory builds a new use case for each injection, whereas the singles are shared.
    factory { IsFeatureFlagEnabledUseCase(get()) }
    factory { GetFeatureConfigUseCase(get()) }
}

private val dataSourcesModule = module {
    single<LocalFeatureDataSource>(named("DB_DATA_SOURCE")) {
        DBFeatureDataSource(
            get(),
            get()
        )
    }
    single<LocalFeatureDataSource>(named("SP_DATA_SOURCE")) {
        SharedPreferencesFeatureDataSource(
            get()
        )
    }
    single<FeatureFlagsDao> { get<FeatureDataBase>().getFeatureFlagsDao() }
    single<FeatureConfigsDao> { get<FeatureDataBase>().getFeatureConfigsDao() }
}

val featureModules: List<Module> = repositoryModule + useCasesModule + dataSourcesModule

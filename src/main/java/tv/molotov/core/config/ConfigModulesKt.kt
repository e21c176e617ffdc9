/*
 * Registers the configuration feature with Koin. The data module builds a ConfigApi from a named
 * Retrofit, wraps it in a network data source and exposes a database-backed local source. The
 * repository module joins those two sources in one ConfigRepository and builds the get-config use
 * case on it.
 */
@file:JvmName("ConfigModulesKt")

package tv.molotov.core.config

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.config.api.ConfigApi
import tv.molotov.core.config.api.NetworkConfigDataSource
import tv.molotov.core.config.data.datasource.ConfigDataSource
import tv.molotov.core.config.data.datasource.ConfigLocalDataSource
import tv.molotov.core.config.data.repository.ConfigRepositoryImpl
import tv.molotov.core.config.domain.createGetConfigUseCase
import tv.molotov.core.config.domain.GetConfigUseCase
import tv.molotov.core.config.domain.repo.ConfigRepository
import tv.molotov.core.config.db.datasource.DBConfigDataSource
import tv.molotov.persistence.config.dao.ConfigDao
import tv.molotov.persistence.config.db.ConfigDataBase

private val configDataModule = module {
    // Koin fails at resolution if no Retrofit is bound under this qualifier.
    single<ConfigApi> { get<Retrofit>(named("NO_AUTH_RETROFIT")).create(ConfigApi::class.java) }

    // As a factory, each resolution gets a new network source around the single shared ConfigApi.
    factory<ConfigDataSource> { NetworkConfigDataSource(get<ConfigApi>()) }

    single<ConfigDao> { get<ConfigDataBase>().getConfigDao() }
    single<ConfigLocalDataSource> { DBConfigDataSource(get<ConfigDao>()) }
}

private val configRepositoryModule = module {
    single<ConfigRepository> {
        ConfigRepositoryImpl(
            get<ConfigDataSource>(),
            get<ConfigLocalDataSource>()
        )
    }

    factory<GetConfigUseCase> { createGetConfigUseCase(get<ConfigRepository>()) }
}

private val modules = configDataModule + configRepositoryModule

fun getModules(): List<Module> = modules

/*
 * Wires the download settings feature into Koin dependency injection. A Retrofit client qualified
 * as AUTH_RETROFIT produces the API, which a network data source wraps. A local data source backed
 * by SharedPreferences sits beside it, and one repository singleton combines both. Use cases are
 * built from that repository on each request, and all four modules are exported together.
 */
package tv.molotov.android.download.settings.core.di

import android.content.SharedPreferences
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.download.settings.core.api.DownloadSettingsApi
import tv.molotov.android.download.settings.core.api.NetworkDownloadSettingsDataSource
import tv.molotov.android.download.settings.core.data.datasource.DownloadSettingsDataSource
import tv.molotov.android.download.settings.core.data.repository.DefaultDownloadSettingsRepository
import tv.molotov.android.download.settings.core.domain.repository.DownloadSettingsRepository
import tv.molotov.android.download.settings.core.domain.usecase.DownloadSettingsFlow
import tv.molotov.android.download.settings.core.domain.usecase.RefreshDownloadSettingsUseCase
import tv.molotov.android.download.settings.core.domain.usecase.UpdateIsWifiOnlyUseCase
import tv.molotov.android.download.settings.core.domain.usecase.UpdateQualityUseCase
import unnamed.LocalDownloadSettingsDataSource
import unnamed.createDownloadSettingsFlow
import unnamed.createRefreshDownloadSettingsUseCase
import unnamed.createUpdateIsWifiOnlyUseCase
import unnamed.createUpdateQualityUseCase

/**
 * Factory definitions build a new use case on every injection, but each one receives the same
 * singleton repository.
 */
private val downloadSettingsDomainModule = module {
    factory<DownloadSettingsFlow> {
        createDownloadSettingsFlow(
            downloadSettingsRepository = get()
        )
    }
    factory<RefreshDownloadSettingsUseCase> {
        createRefreshDownloadSettingsUseCase(
            downloadSettingsRepository = get()
        )
    }
    factory<UpdateQualityUseCase> {
        createUpdateQualityUseCase(
            downloadSettingsRepository = get()
        )
    }
    factory<UpdateIsWifiOnlyUseCase> {
        createUpdateIsWifiOnlyUseCase(
            downloadSettingsRepository = get()
        )
    }
}

@Suppress("StringLiteralDuplication")
private val downloadSettingsApiModule = module {

    // Needs a Retrofit instance registered in the graph under the AUTH_RETROFIT qualifier, or
    // resolution fails on first use.
    single<DownloadSettingsApi> {
        get<Retrofit>(named("AUTH_RETROFIT")).create(DownloadSettingsApi::class.java)
    }

    // Both data sources bind DownloadSettingsDataSource, so only the qualifier tells them apart;
    // get() resolves the API single above.
    single<DownloadSettingsDataSource> (named("NAME_REMOTE_DATA_SOURCE")) {
        NetworkDownloadSettingsDataSource( get() )
    }
}

@Suppress("StringLiteralDuplication")
private val downloadSettingsLocalModule = module {
    // Needs an unqualified SharedPreferences definition in the graph.
    single<DownloadSettingsDataSource> (named("NAME_LOCAL_DATA_SOURCE")) {
        LocalDownloadSettingsDataSource( sharedPreferences = get<SharedPreferences>() )
    }
}

@Suppress("StringLiteralDuplication")
private val downloadSettingsDataModule = module {
    // These qualifier strings must exactly match the names used in the api and local modules, or
    // neither data source resolves.
    single<DownloadSettingsRepository> {
        DefaultDownloadSettingsRepository(
            localDataSource = get<DownloadSettingsDataSource> (named("NAME_LOCAL_DATA_SOURCE")),
            remoteDataSource = get<DownloadSettingsDataSource> (named("NAME_REMOTE_DATA_SOURCE"))
        )
    }
}

/**
 * Joining modules with + yields a list to load into Koin; leaving one out makes its definitions
 * unresolvable.
 */
val modules = downloadSettingsApiModule + downloadSettingsLocalModule + downloadSettingsDataModule + downloadSettingsDomainModule

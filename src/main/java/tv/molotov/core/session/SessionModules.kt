/*
 * Registers session handling in Koin, where one SessionRepository combines a network refresh-token
 * source built on SessionApi with an access-token store backed by shared preferences. Every
 * definition here is a single.
 */
package tv.molotov.core.session

import tv.molotov.core.session.api.SessionApi
import tv.molotov.core.session.api.datasource.NetworkRefreshTokenDataSource
import tv.molotov.core.session.api.datasource.SharedPrefAccessTokenDataSource
import tv.molotov.core.session.data.datasource.AccessTokenDataSource
import tv.molotov.core.session.data.datasource.RefreshTokenDataSource
import tv.molotov.core.session.data.repo.SessionRepositoryImpl
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val sessionModules = module {
    single<SessionRepository> {
        // globalCleaner and sharedPreferences are resolved by type from definitions that other
        // loaded modules must provide.
        SessionRepositoryImpl(
            networkRefreshTokenDataSource = get(),
            localAccessTokenDataSource = get(),
            globalCleaner = get()
        )
    }

    single<RefreshTokenDataSource> { NetworkRefreshTokenDataSource(sessionApi = get()) }
    single<AccessTokenDataSource> { SharedPrefAccessTokenDataSource(sharedPreferences = get()) }
    single {
        // Uses the Retrofit qualified "NO_AUTH_RETROFIT", a different instance from the one under
        // "AUTH_RETROFIT".
        get<Retrofit>(named("NO_AUTH_RETROFIT")).create(SessionApi::class.java)
    }
}

/*
 * Wires the session objects together. SessionRepositoryImpl takes a RefreshTokenDataSource, an
 * AccessTokenDataSource and a GlobalCleaner. The refresh source is a NetworkRefreshTokenDataSource
 * over SessionApi, and the access source is a SharedPrefAccessTokenDataSource over
 * SharedPreferences. SessionApi itself is created by Retrofit. declareModule registers the four
 * definitions, each keyed by its interface class with no qualifier, and only wraps the factory
 * functions in lambdas without calling them.
 */
package unnamed

import android.content.SharedPreferences
import retrofit2.Retrofit
import tv.molotov.core.session.api.SessionApi
import tv.molotov.core.session.api.datasource.NetworkRefreshTokenDataSource
import tv.molotov.core.session.api.datasource.SharedPrefAccessTokenDataSource
import tv.molotov.core.session.data.datasource.AccessTokenDataSource
import tv.molotov.core.session.data.datasource.RefreshTokenDataSource
import tv.molotov.core.session.data.repo.GlobalCleaner
import tv.molotov.core.session.data.repo.SessionRepositoryImpl
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository

object SessionModule {

    /**
     * Initialized on first access to SessionModule, with declareModule passed as the lambda that
     * receives the mq5 module.
     */
    val sessionModule: mq5 = sq5.b(false, { module: mq5 -> declareModule(module = module) }, 1, null)

    // Registers each definition as a singleton in the root scope.
    private fun declareModule(module: mq5) {
        // Each block repeats the same steps in the same order. A typed lambda calls the factory,
        // and s50 pairs it with the interface class, a null qualifier, nv4.Singleton and an empty
        // list. bf8 wraps that result, which then goes to module.f, to module.i only when
        // module.e() is true, and finally to uv4.
        val sessionRepositoryDefinition: (yv7, ad6) -> SessionRepository =
            { scope, params -> sessionRepository(scope = scope, params = params) }
        val sessionRepositoryFactory = bf8(
            s50(cw7.e.a(), SessionRepository::class, null, sessionRepositoryDefinition, nv4.Singleton, emptyList())
        )
        module.f(sessionRepositoryFactory)
        if (module.e()) {
            module.i(sessionRepositoryFactory)
        }
        uv4(module, sessionRepositoryFactory)

        // Registered under RefreshTokenDataSource::class, the same class that sessionRepository
        // passes to scope.f.
        val refreshTokenDataSourceDefinition: (yv7, ad6) -> RefreshTokenDataSource =
            { scope, params -> refreshTokenDataSource(scope = scope, params = params) }
        val refreshTokenDataSourceFactory = bf8(
            s50(
                cw7.e.a(), RefreshTokenDataSource::class, null, refreshTokenDataSourceDefinition,
                nv4.Singleton, emptyList()
            )
        )
        module.f(refreshTokenDataSourceFactory)
        if (module.e()) {
            module.i(refreshTokenDataSourceFactory)
        }
        uv4(module, refreshTokenDataSourceFactory)

        val accessTokenDataSourceDefinition: (yv7, ad6) -> AccessTokenDataSource =
            { scope, params -> accessTokenDataSource(scope = scope, params = params) }
        val accessTokenDataSourceFactory = bf8(
            s50(
                cw7.e.a(), AccessTokenDataSource::class, null, accessTokenDataSourceDefinition,
                nv4.Singleton, emptyList()
            )
        )
        module.f(accessTokenDataSourceFactory)
        if (module.e()) {
            module.i(accessTokenDataSourceFactory)
        }
        uv4(module, accessTokenDataSourceFactory)

        // Registered under SessionApi::class, which refreshTokenDataSource requests to build the
        // network refresh source.
        val sessionApiDefinition: (yv7, ad6) -> SessionApi =
            { scope, params -> sessionApi(scope = scope, params = params) }
        val sessionApiFactory = bf8(
            s50(cw7.e.a(), SessionApi::class, null, sessionApiDefinition, nv4.Singleton, emptyList())
        )
        module.f(sessionApiFactory)
        if (module.e()) {
            module.i(sessionApiFactory)
        }
        uv4(module, sessionApiFactory)
    }

    private fun sessionRepository(
        scope: yv7,
        params: ad6,
    ): SessionRepository {
        return SessionRepositoryImpl(
            scope.f<RefreshTokenDataSource>(RefreshTokenDataSource::class, null, null),
            scope.f<AccessTokenDataSource>(AccessTokenDataSource::class, null, null),
            scope.f<GlobalCleaner>(GlobalCleaner::class, null, null)
        )
    }

    private fun refreshTokenDataSource(
        scope: yv7,
        params: ad6,
    ): RefreshTokenDataSource {
        return NetworkRefreshTokenDataSource(scope.f<SessionApi>(SessionApi::class, null, null))
    }

    private fun accessTokenDataSource(
        scope: yv7,
        params: ad6,
    ): AccessTokenDataSource {
        return SharedPrefAccessTokenDataSource(scope.f<SharedPreferences>(SharedPreferences::class, null, null))
    }

    private fun sessionApi(
        scope: yv7,
        params: ad6,
    ): SessionApi {
        // This is the only lookup in the module that passes a non-null qualifier to scope.f.
        val qualifier = g47.b("NO_AUTH_RETROFIT")
        val retrofit = scope.f<Retrofit>(Retrofit::class, qualifier, null)
        // Retrofit.create returns an implementation of the SessionApi interface whose calls go
        // through this Retrofit instance.
        return retrofit.create(SessionApi::class.java)
    }
}

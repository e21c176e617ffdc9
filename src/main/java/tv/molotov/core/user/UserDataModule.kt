/*
 * Registers the user feature's Koin bindings: a Retrofit user API, network, preference and
 * database data sources, repositories built on them, and use cases built on the repositories. Koin
 * resolves each definition only when it is first requested, so a binding can depend on one
 * declared further down or in another list entry.
 */
package tv.molotov.core.user

import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.feature.data.datasource.LocalFeatureDataSource
import tv.molotov.core.legacy.LegacyAuthManager
import tv.molotov.core.user.api.NetworkUserDataSource
import tv.molotov.core.user.api.UserApi
import tv.molotov.core.user.data.datasource.UserDataSource
import tv.molotov.core.user.data.datasource.UserLocalDataSource
import tv.molotov.core.user.data.datasource.UserRightsLocalDataSource
import tv.molotov.core.user.data.datasource.UserSettingsDataSource
import tv.molotov.core.user.data.repo.UserRepositoryImpl
import tv.molotov.core.user.data.repo.UserRightsRepositoryImpl
import tv.molotov.core.user.data.repo.UserSettingsRepositoryImpl
import tv.molotov.core.user.db.datasource.DBUserDataSource
import tv.molotov.core.user.db.datasource.DbUserRightsDataSource
import tv.molotov.core.user.domain.repo.UserRepository
import tv.molotov.core.user.domain.repo.UserRightsRepository
import tv.molotov.core.user.domain.repo.UserSettingsRepository
import tv.molotov.core.user.domain.usecase.createGetUserUseCase
import tv.molotov.core.user.domain.usecase.createGetUserVideoQualityUseCase
import tv.molotov.core.user.domain.usecase.createRefreshUserUseCase
import tv.molotov.core.user.domain.usecase.createSaveUserVideoQualityUseCase
import tv.molotov.core.user.domain.usecase.createUserFlow
import tv.molotov.core.user.domain.usecase.createUserRightsFlow
import tv.molotov.core.user.domain.usecase.createUserVideoQualityFlow
import tv.molotov.core.user.prefs.SharedPreferenceUserSettingsDataSource
import tv.molotov.persistence.user.dao.UsersDao
import tv.molotov.persistence.user.dao.UsersRightsDao
import tv.molotov.persistence.user.db.UserDataBase

private val userDiDataModule = module {

    single {
        // Only the Retrofit bound under the "AUTH_RETROFIT" qualifier matches here, so an
        // unqualified Retrofit binding is never used.
        val retrofit = get<Retrofit>(named("AUTH_RETROFIT"))
        retrofit.create(UserApi::class.java)
    }

    // As a factory, each injection builds a new NetworkUserDataSource, while its get() reuses the
    // single UserApi above.
    factory<UserDataSource> { NetworkUserDataSource(get()) }

    factory<UserSettingsDataSource> { SharedPreferenceUserSettingsDataSource(get()) }

    // Declared as single, so every consumer shares one instance, which is handed Dispatchers.IO as
    // a constructor argument.
    single<UserLocalDataSource> { DBUserDataSource(get(), Dispatchers.IO) }

    single<UserRightsLocalDataSource> { DbUserRightsDataSource(get()) }

    // UserDataBase is not bound in these modules, so it must be resolvable in the loaded graph
    // before either DAO is first requested.
    single<UsersDao> { get<UserDataBase>().getUsersDao() }

    single<UsersRightsDao> { get<UserDataBase>().getUsersRightsDao() }

}

private val userDiRepositoryModule = module {

    // This can ask for UserRightsRepository even though it is declared below, because the lookup
    // happens only when UserRepository is first created.
    single<UserRepository> {
        val localDataSource = get<UserLocalDataSource>()
        val rightsRepository = get<UserRightsRepository>()
        // Only the LocalFeatureDataSource bound under "DB_DATA_SOURCE" is injected here.
        val dbDataSource = get<LocalFeatureDataSource>(named("DB_DATA_SOURCE"))
        val legacyAuthManager = get<LegacyAuthManager>()

        UserRepositoryImpl(
            localDataSource = localDataSource,
            userRightRepository = rightsRepository,
            featureDataSource = dbDataSource,
            legacyAuthManager = legacyAuthManager,
        )

    }

    // Because this is a single, UserRepositoryImpl and any other consumer share the same rights
    // repository.
    single<UserRightsRepository> { UserRightsRepositoryImpl(get()) }

    single<UserSettingsRepository> { UserSettingsRepositoryImpl(get()) }

}

private val useCase = module {

    // Each factory call creates a fresh use case, and get() resolves to whatever type the factory
    // function's parameter declares.
    factory { createUserFlow(get()) }

    factory { createUserRightsFlow(get()) }

    factory { createRefreshUserUseCase(get()) }

    factory { createGetUserUseCase(get()) }

    factory { createGetUserVideoQualityUseCase(get()) }

    factory { createSaveUserVideoQualityUseCase(get()) }

    factory { createUserVideoQualityFlow(get()) }

}

/**
 * The + operator joins the three modules into a list that is meant to be loaded together.
 */
val allUserModules = userDiDataModule + userDiRepositoryModule + useCase

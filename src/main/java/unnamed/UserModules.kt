/*
 * Declares the Koin wiring for user data, where network and database data sources feed
 * repositories, and those repositories feed use cases and flows. The three modules are joined into
 * one list returned by getModules. Koin resolves every get() by type, so the order of declarations
 * does not matter. Whatever starts Koin must also load definitions for the Retrofit named
 * AUTH_RETROFIT, SharedPreferences, UserDataBase, LegacyAuthManager and the LocalFeatureDataSource
 * named DB_DATA_SOURCE. Each provide function only builds its object from arguments that are
 * already resolved.
 */
package unnamed

import android.content.SharedPreferences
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
import tv.molotov.core.user.domain.usecase.GetUserUseCase
import tv.molotov.core.user.domain.usecase.GetUserVideoQualityUseCase
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase
import tv.molotov.core.user.domain.usecase.SaveUserVideoQualityUseCase
import tv.molotov.core.user.domain.usecase.UserFlow
import tv.molotov.core.user.domain.usecase.UserRightsFlow
import tv.molotov.core.user.domain.usecase.UserVideoQualityFlow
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

/**
 * A single definition is created once and then shared, while a factory definition builds a new
 * instance on every injection. So each request for UserDataSource or UserSettingsDataSource gets a
 * fresh wrapper.
 */
private val dataModule = module {
    // Only the Retrofit registered under the AUTH_RETROFIT qualifier is used, and resolution fails
    // on first request if no such definition exists.
    single<UserApi> { provideUserApi(get(named("AUTH_RETROFIT"))) }
    factory<UserDataSource> { provideNetworkUserDataSource(get()) }
    factory<UserSettingsDataSource> { provideSharedPrefsUserSettingsDataSource(get()) }
    single<UserLocalDataSource> { provideUserLocalDataSource(get()) }
    single<UserRightsLocalDataSource> { provideUserRightsLocalDataSource(get()) }
    // Both DAOs are read as properties of whatever UserDataBase Koin resolves.
    single<UsersDao> { provideUsersDao(get()) }
    single<UsersRightsDao> { provideUsersRightsDao(get()) }
}

private val repositoryModule = module {
    // Arguments are matched by position: the local data source, the rights repository, the
    // LocalFeatureDataSource qualified DB_DATA_SOURCE, then the auth manager.
    single<UserRepository> { provideUserRepository(get(), get(), get(named("DB_DATA_SOURCE")), get()) }
    single<UserRightsRepository> { provideUserRightsRepository(get()) }
    // This repository is single, so its factory data source is built only once, when the
    // repository itself is first created.
    single<UserSettingsRepository> { provideUserSettingsRepository(get()) }
}

private val useCaseModule = module {
    // Each use case and flow is a factory, so every injection calls its create function anew,
    // while the repositories beneath stay shared singletons.
    factory { provideUserFlow(get()) }
    factory { provideUserRightsFlow(get()) }
    factory { provideRefreshUserUseCase(get()) }
    factory { provideGetUserUseCase(get()) }
    factory { provideGetUserVideoQualityUseCase(get()) }
    factory { provideSaveUserVideoQualityUseCase(get()) }
    factory { provideUserVideoQualityFlow(get()) }
}

/**
 * Adding modules yields a list of modules in data, repository, use-case order.
 */
private val modules = dataModule + repositoryModule + useCaseModule

fun getModules() = modules

/**
 * Retrofit builds the UserApi implementation from the interface declaration, and this happens once
 * because the definition is single.
 */
private fun provideUserApi(
    authRetrofit: Retrofit
): UserApi = authRetrofit.create(UserApi::class.java)

/**
 * Returns the concrete NetworkUserDataSource, but Koin registers it under UserDataSource, so
 * consumers see only the interface.
 */
private fun provideNetworkUserDataSource(
    userApi: UserApi
): NetworkUserDataSource = NetworkUserDataSource(userApi)


private fun provideSharedPrefsUserSettingsDataSource(
    sharedPreferences: SharedPreferences
): SharedPreferenceUserSettingsDataSource = SharedPreferenceUserSettingsDataSource(sharedPreferences)

/**
 * Wraps the DAO in DBUserDataSource, which is exposed only as UserLocalDataSource.
 */
private fun provideUserLocalDataSource(
    usersDao: UsersDao
): UserLocalDataSource = DBUserDataSource(usersDao, or2.b())

private fun provideUserRightsLocalDataSource(
    usersRightsDao: UsersRightsDao
): UserRightsLocalDataSource = DbUserRightsDataSource(usersRightsDao)

private fun provideUsersDao(
    userDataBase: UserDataBase
): UsersDao = userDataBase.usersDao

private fun provideUsersRightsDao(
    userDataBase: UserDataBase
): UsersRightsDao = userDataBase.usersRightsDao

private fun provideUserSettingsRepository(
    userSettingsDataSource: UserSettingsDataSource
): UserSettingsRepository = UserSettingsRepositoryImpl(userSettingsDataSource)

/**
 * UserRepositoryImpl receives the rights repository rather than its data source, so rights access
 * goes through that shared repository.
 */
private fun provideUserRepository(
    userLocalDataSource: UserLocalDataSource,
    userRightsRepository: UserRightsRepository,
    dbFeatureDataSource: LocalFeatureDataSource,
    authManager: LegacyAuthManager
): UserRepository = UserRepositoryImpl(userLocalDataSource, userRightsRepository, dbFeatureDataSource, authManager)

private fun provideUserRightsRepository(
    userRightsLocalDataSource: UserRightsLocalDataSource
): UserRightsRepository = UserRightsRepositoryImpl(userRightsLocalDataSource)

private fun provideUserFlow(
    getUserRepository: UserRepository
): UserFlow = createUserFlow(getUserRepository)

private fun provideUserRightsFlow(
    userRightsRepository: UserRightsRepository
): UserRightsFlow = createUserRightsFlow(userRightsRepository)

private fun provideRefreshUserUseCase(
    userRepository: UserRepository
): RefreshUserUseCase = createRefreshUserUseCase(userRepository)

private fun provideGetUserUseCase(
    getUserRepository: UserRepository
): GetUserUseCase = createGetUserUseCase(getUserRepository)

/**
 * Getting, saving and observing video quality all resolve the same UserSettingsRepository
 * singleton.
 */
private fun provideGetUserVideoQualityUseCase(
    userSettingsRepository: UserSettingsRepository
): GetUserVideoQualityUseCase = createGetUserVideoQualityUseCase(userSettingsRepository)

private fun provideSaveUserVideoQualityUseCase(
    userSettingsRepository: UserSettingsRepository
): SaveUserVideoQualityUseCase = createSaveUserVideoQualityUseCase(userSettingsRepository)

private fun provideUserVideoQualityFlow(
    userSettingsRepository: UserSettingsRepository
): UserVideoQualityFlow = createUserVideoQualityFlow(userSettingsRepository)

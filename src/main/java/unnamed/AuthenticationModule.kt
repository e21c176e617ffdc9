/*
 * Wires authentication into Koin. The exposed view-model module builds the login view model from a
 * named state flow, from login and logout use cases, and from device and user flows. The private
 * modules define the dependencies behind it. Network definitions are singletons: two
 * Retrofit-generated APIs feed the network data source. Use cases are factories, each built from
 * one dependency resolved by its creator's parameter type. Load AuthenticationModule.module and
 * AuthenticationModule.modules together, because part of the view model's graph is defined only in
 * the latter; other modules must provide the named Retrofit instances, FetchDevicesUseCase,
 * DeviceFlow and UserFlow.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.authentication.api.AuthenticationApi
import tv.molotov.core.authentication.api.LogoutApi
import tv.molotov.core.authentication.api.NetworkAuthenticationDataSource
import tv.molotov.core.authentication.data.datasource.AuthenticationDataSource
import tv.molotov.core.authentication.data.repository.AuthenticationRepositoryImpl
import tv.molotov.core.authentication.domain.repository.AuthenticationRepository
import tv.molotov.core.authentication.domain.usecase.AuthenticationStateFlow
import tv.molotov.core.authentication.domain.usecase.LoginWithEmailUseCase
import tv.molotov.core.authentication.domain.usecase.LogoutUseCase
import tv.molotov.core.authentication.domain.usecase.asAuthenticationFlow as createAuthenticationFlow
import tv.molotov.core.authentication.domain.usecase.asAuthenticationStateFlow as createAuthenticationStateFlow
import tv.molotov.core.authentication.domain.usecase.createContinueLoginUseCase
import tv.molotov.core.authentication.domain.usecase.createHandleLegacyAuthenticationUseCase
import tv.molotov.core.authentication.domain.usecase.createLoginWithEmailUseCase
import tv.molotov.core.authentication.domain.usecase.createLoginWithFacebookUseCase
import tv.molotov.core.authentication.domain.usecase.createLogoutUseCase
import tv.molotov.core.authentication.domain.usecase.createRegisterUseCase
import tv.molotov.core.authentication.domain.usecase.createResetPasswordUseCase
import tv.molotov.core.authentication.domain.usecase.createSaveRemoteAccessTokenUseCase
import tv.molotov.core.device.domain.usecase.DeviceFlow
import tv.molotov.core.device.domain.usecase.FetchDevicesUseCase
import tv.molotov.core.user.domain.usecase.UserFlow
import unnamed.LoginViewModel as AuthenticationViewModel

val authenticationModule = module {
    // The state flow must be requested under the same qualifier used in useCaseModule, because
    // that definition is registered only under the name and an unqualified get would not find it.
    viewModel {
        AuthenticationViewModel(
            get<AuthenticationStateFlow>(named("AUTHENTICATION_STATE_FLOW")),
            get<LoginWithEmailUseCase>(),
            get<FetchDevicesUseCase>(),
            get<DeviceFlow>(),
            get<LogoutUseCase>(),
            get<UserFlow>(),
        )
    }
}

/**
 * Network module bean definitions
 */
private val networkModule = module {

    // Built from the Retrofit qualified NO_AUTH_RETROFIT, while LogoutApi uses AUTH_RETROFIT; if
    // either named instance is missing, resolution fails when the API is first requested.
    single<AuthenticationApi> {
        val retrofit = get<Retrofit>(named("NO_AUTH_RETROFIT"))
        retrofit.create(AuthenticationApi::class.java)
    }

    single<LogoutApi> {
        val retrofit = get<Retrofit>(named("AUTH_RETROFIT"))
        retrofit.create(LogoutApi::class.java)
    }

    // Both arguments are resolved by the constructor's parameter types, so no qualifiers are
    // involved.
    single<AuthenticationDataSource> {
        NetworkAuthenticationDataSource(
            get(),
            get()
        )
    }

    // Declared as a single, so every consumer resolving AuthenticationRepository gets the same
    // instance and shares whatever state it holds.
    single<AuthenticationRepository> {
        AuthenticationRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}

/**
 * Use-cases module bean definitions
 */
private val useCaseModule = module {

    // Factories create a new use-case object on every request instead of caching one.
    factory { createLoginWithEmailUseCase(get()) }

    factory { createLoginWithFacebookUseCase(get()) }

    factory { createRegisterUseCase(get()) }

    factory { createResetPasswordUseCase(get()) }

    factory { createHandleLegacyAuthenticationUseCase(get()) }

    factory { createLogoutUseCase(get()) }

    // Read under this qualifier by the login view models.
    factory(named("AUTHENTICATION_STATE_FLOW")) { createAuthenticationStateFlow(get()) }

    // Unlike the state flow above, this has no qualifier, so a plain get of its type finds it.
    factory { createAuthenticationFlow(get()) }

    factory { createSaveRemoteAccessTokenUseCase(get()) }

    factory { createContinueLoginUseCase(get()) }
}

/**
 * modules is a List<Module>, produced by Koin's plus operator on two modules.
 */
object AuthenticationModule {
    val module: Module = authenticationModule

    val modules = useCaseModule + networkModule
}

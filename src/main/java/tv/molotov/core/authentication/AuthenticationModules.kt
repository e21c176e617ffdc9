/*
 * Declares the Koin dependency graph for authentication: the network APIs, data source and
 * repository are shared singletons, and the use cases are factories built on top of them. Retrofit
 * instances, user and session repositories, app info and the legacy auth manager are not defined
 * here, so other loaded modules must provide them or resolution fails when they are first
 * requested. Callers register everything through getModules.
 */
package tv.molotov.core.authentication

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
import tv.molotov.core.authentication.domain.usecase.AuthenticationFlow
import tv.molotov.core.authentication.domain.usecase.AuthenticationStateFlow
import tv.molotov.core.authentication.domain.usecase.ContinueLoginUseCase
import tv.molotov.core.authentication.domain.usecase.HandleLegacyAuthenticationUseCase
import tv.molotov.core.authentication.domain.usecase.LoginWithEmailUseCase
import tv.molotov.core.authentication.domain.usecase.LoginWithFacebookUseCase
import tv.molotov.core.authentication.domain.usecase.LogoutUseCase
import tv.molotov.core.authentication.domain.usecase.RegisterUseCase
import tv.molotov.core.authentication.domain.usecase.ResetPasswordUseCase
import tv.molotov.core.authentication.domain.usecase.SaveRemoteAccessTokenUseCase
import tv.molotov.core.authentication.domain.usecase.authenticationFlow
import tv.molotov.core.authentication.domain.usecase.authenticationStateFlow
import tv.molotov.core.authentication.domain.usecase.continueLoginUseCase
import tv.molotov.core.authentication.domain.usecase.handleLegacyAuthenticationUseCase
import tv.molotov.core.authentication.domain.usecase.loginWithEmailUseCase
import tv.molotov.core.authentication.domain.usecase.loginWithFacebookUseCase
import tv.molotov.core.authentication.domain.usecase.logoutUseCase
import tv.molotov.core.authentication.domain.usecase.registerUseCase
import tv.molotov.core.authentication.domain.usecase.resetPasswordUseCase
import tv.molotov.core.authentication.domain.usecase.saveRemoteAccessTokenUseCase

private val authenticationDataModules = module {
    // Login-side calls use the Retrofit registered under NO_AUTH_RETROFIT, while logout on the
    // next line uses AUTH_RETROFIT; each name must match a qualifier defined elsewhere or get
    // throws at resolution.
    single<AuthenticationApi> { get<Retrofit>(named("NO_AUTH_RETROFIT")).create(AuthenticationApi::class.java) }
    single<LogoutApi> { get<Retrofit>(named("AUTH_RETROFIT")).create(LogoutApi::class.java) }

    // Bound to the interface so the repository depends on AuthenticationDataSource, not the
    // network class; both get() calls resolve to the two API singletons above by parameter type.
    single<AuthenticationDataSource> {
        NetworkAuthenticationDataSource(
            authentication = get(),
            logout = get()
        )
    }

    // A singleton, so every use case that receives the repository shares one instance and any
    // state it keeps.
    single<AuthenticationRepository> {
        AuthenticationRepositoryImpl(
            dataSource = get(),
            userRepository = get(),
            sessionRepository = get(),
            appInfos = get(),
            legacyAuthManager = get()
        )
    }
}

/**
 * A factory builds a fresh use case on each injection; each get() is resolved from the parameter
 * type of the builder function it is passed to.
 */
private val authenticationDomainModules = module {
    factory<LoginWithEmailUseCase> { loginWithEmailUseCase(get()) }
    factory<LoginWithFacebookUseCase> { loginWithFacebookUseCase(get()) }
    factory<RegisterUseCase> { registerUseCase(get()) }
    factory<ResetPasswordUseCase> { resetPasswordUseCase(get()) }
    factory<HandleLegacyAuthenticationUseCase> { handleLegacyAuthenticationUseCase(get()) }
    factory<LogoutUseCase> { logoutUseCase(get()) }
    factory<AuthenticationStateFlow> { authenticationStateFlow(get()) }
    factory<AuthenticationFlow> { authenticationFlow(get()) }
    factory<SaveRemoteAccessTokenUseCase> { saveRemoteAccessTokenUseCase(get()) }
    factory<ContinueLoginUseCase> { continueLoginUseCase(get()) }
}

/**
 * Koin resolves definitions lazily across all loaded modules, so a domain definition may depend on
 * a data definition listed after it.
 */
private val modules: List<Module> = authenticationDomainModules + authenticationDataModules

/**
 * Returns the same prebuilt list on every call, ready to pass to startKoin or loadKoinModules.
 */
fun getModules(): List<Module> = modules

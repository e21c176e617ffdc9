/*
 * Registers the authentication link feature with Koin in three layers: the Retrofit API and
 * network data source, the repository, and the use cases. Each layer takes its dependency from the
 * layer before it through get(). The API comes from the Retrofit instance registered under the
 * NO_AUTH_RETROFIT qualifier.
 */
package tv.molotov.core.link

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.link.api.AuthenticationLinkApi
import tv.molotov.core.link.api.NetworkLinkDataSource
import tv.molotov.core.link.data.datasource.AuthenticationLinkDataSource
import tv.molotov.core.link.data.repository.DefaultAuthenticationLinkRepository
import tv.molotov.core.link.domain.repository.AuthenticationLinkRepository
import tv.molotov.core.link.domain.usecase.AuthenticationLinkCodeAuthStateFlow
import tv.molotov.core.link.domain.usecase.AuthenticationLinkCodeFlow
import tv.molotov.core.link.domain.usecase.RefreshAuthenticationLinkCodeAuthStateUseCase
import tv.molotov.core.link.domain.usecase.RefreshAuthenticationLinkCodeUseCase
import tv.molotov.core.link.domain.usecase.SendAuthenticationLinkCodeUseCase
import tv.molotov.core.link.domain.usecase.authenticationLinkCodeAuthStateFlow
import tv.molotov.core.link.domain.usecase.authenticationLinkCodeFlow
import tv.molotov.core.link.domain.usecase.refreshAuthenticationLinkCodeAuthStateUseCase
import tv.molotov.core.link.domain.usecase.refreshAuthenticationLinkCodeUseCase
import tv.molotov.core.link.domain.usecase.sendAuthenticationLinkCodeUseCase

/**
 * Link Modules.
 */
private val linkDataModule = module {
    // Koin fails at resolution if no Retrofit is bound under this exact qualifier name; single
    // makes one API proxy shared by all users.
    single<AuthenticationLinkApi> { get<Retrofit>(named("NO_AUTH_RETROFIT")).create(AuthenticationLinkApi::class.java) }
    // Factory builds a new data source on every get().
    factory<AuthenticationLinkDataSource> { NetworkLinkDataSource(get()) }
}

private val linkRepositoryModule = module {
    // Single means every use case built below receives this same repository instance.
    single<AuthenticationLinkRepository> { DefaultAuthenticationLinkRepository(get()) }
}

private val linkUsecaseModule = module {
    // Each injection calls the builder function again.
    factory<AuthenticationLinkCodeAuthStateFlow> { authenticationLinkCodeAuthStateFlow(get()) }
    factory<AuthenticationLinkCodeFlow> { authenticationLinkCodeFlow(get()) }
    factory<RefreshAuthenticationLinkCodeUseCase> { refreshAuthenticationLinkCodeUseCase(get()) }
    factory<RefreshAuthenticationLinkCodeAuthStateUseCase> { refreshAuthenticationLinkCodeAuthStateUseCase(get()) }
    factory<SendAuthenticationLinkCodeUseCase> { sendAuthenticationLinkCodeUseCase(get()) }
}

/**
 * Koin resolves definitions lazily, so the order of these modules does not matter.
 */
private val linkModules = linkDataModule + linkRepositoryModule + linkUsecaseModule

/**
 * Method to get link modules.
 */
fun getLinkModules() = linkModules

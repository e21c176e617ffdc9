/*
 * Registers the channel feature's dependencies with Koin. The authenticated Retrofit instance
 * builds the API, the network data source sits on that API, and repositories, use cases and the
 * details view model are built on top. Each url-scoped definition takes the channel url as a Koin
 * parameter and passes it down to the repository. That repository always comes from the same
 * singleton factory, so one view model's dependencies all reach the repository through one shared
 * factory.
 */
package tv.molotov.android.channel.di

import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.channel.api.ChannelApi
import tv.molotov.android.channel.api.NetworkChannelDataSource
import tv.molotov.android.channel.data.datasource.ChannelDataSource
import tv.molotov.android.channel.domain.repository.ChannelRepository
import tv.molotov.android.channel.domain.usecase.ChannelFlow
import tv.molotov.android.channel.presentation.ChannelDetailsViewModel
import unnamed.DefaultChannelRepository
import unnamed.RepositoryChannelFlow
import unnamed.RepositoryFactory
import unnamed.createGetChannelDetailsUseCase
import unnamed.createStickyAdFlow
import unnamed.onePerKey

private val channelDataModule = module {
    single<ChannelApi> { get<Retrofit>(named("AUTH_RETROFIT")).create(ChannelApi::class.java) }
    single<ChannelDataSource> { NetworkChannelDataSource(get(), get()) }
}

private val channelRepositoryModule = module {
    single<RepositoryFactory<String, ChannelRepository>> {
        // One repository per channel url, so that the page's flow, refresh and sticky ad share its cache.
        onePerKey { url ->
            DefaultChannelRepository(url, get(), get())
        }
    }
    // Resolving a repository with a url delegates to the singleton factory rather than
    // constructing one here.
    factory { (url: String) ->
        get<RepositoryFactory<String, ChannelRepository>>().create(url)
    }
}

private val channelUsecaseModule = module {
    factory<ChannelFlow> { (url: String) ->
        RepositoryChannelFlow(get {
            parametersOf(url)
        })
    }

    factory { (url: String) ->
        createGetChannelDetailsUseCase(get {
            parametersOf(url)
        })
    }

    factory { (url: String) ->
        createStickyAdFlow(get<ChannelRepository> {
            parametersOf(url)
        })
    }
}

private val presentationChannelModule = module {
    // Only the first three arguments receive the url parameter; the other seven are resolved
    // without parameters.
    factory { (url: String) ->
        ChannelDetailsViewModel(
            get { parametersOf(url) },
            get { parametersOf(url) },
            get { parametersOf(url) },
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}

/**
 * Adding Koin modules yields a list, which getModules returns for loading.
 */
private val modules = channelDataModule + channelRepositoryModule + channelUsecaseModule + presentationChannelModule

fun getModules() = modules

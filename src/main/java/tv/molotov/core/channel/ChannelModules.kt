/*
 * Registers the channel feature with Koin in three modules joined into one list. The API is
 * created from the Retrofit instance qualified "AUTH_RETROFIT", a network data source is built on
 * it, the repository is built on that data source, and each use case factory gets its single
 * argument from the container. That Retrofit binding must exist in the same container before any
 * of these is resolved.
 */
package tv.molotov.core.channel

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.channel.api.ChannelApi
import tv.molotov.core.channel.api.NetworkChannelDataSource
import tv.molotov.core.channel.data.datasource.ChannelDataSource
import tv.molotov.core.channel.data.repository.DefaultChannelRepository
import tv.molotov.core.channel.domain.repository.ChannelRepository
import tv.molotov.core.channel.domain.usecase.ChannelsHomeFlow
import tv.molotov.core.channel.domain.usecase.GetChannelDetailsUseCase
import tv.molotov.core.channel.domain.usecase.RefreshChannelDetailsUseCase
import tv.molotov.core.channel.domain.usecase.createChannelsHomeFlow
import tv.molotov.core.channel.domain.usecase.createGetChannelDetailsUseCase
import tv.molotov.core.channel.domain.usecase.createRefreshChannelDetailsUseCase

private val channelDataModule = module {
    single<ChannelApi> {
        get<Retrofit>(named("AUTH_RETROFIT"))
            .create(ChannelApi::class.java)
    }
    // A factory builds a new data source on every request, and both constructor arguments are
    // looked up by type.
    factory<ChannelDataSource> { NetworkChannelDataSource(get(), get()) }
}

private val channelRepositoryModule = module {
    // As a single, one repository is shared by every caller, so it keeps the first data source
    // instance it was given.
    single<ChannelRepository> {
        DefaultChannelRepository(get<ChannelDataSource>())
    }
}

private val channelUsecaseModule = module {
    factory<ChannelsHomeFlow> {
        createChannelsHomeFlow(get())
    }

    factory<GetChannelDetailsUseCase> {
        createGetChannelDetailsUseCase(get())
    }

    factory<RefreshChannelDetailsUseCase> {
        createRefreshChannelDetailsUseCase(get())
    }
}

/**
 * Adding modules with plus gives a List of modules, which can be loaded into Koin in one call.
 */
val channelModules = channelDataModule + channelRepositoryModule + channelUsecaseModule

/*
 * Wires the actions feature into Koin dependency injection as two modules that are exposed
 * together as one list. The network module builds a single chain: the Retrofit-created API feeds
 * the network data source, which feeds the repository. The use-case module registers one factory
 * per action, such as liking, following, recording, favorites and resume-watching. Each factory
 * builds its object through a matching create function, whose argument comes from the container.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.action.api.ActionsApi
import tv.molotov.core.action.api.NetworkActionsDataSource
import tv.molotov.core.action.data.datasource.ActionsDataSource
import tv.molotov.core.action.data.repository.ActionsRepositoryImpl
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.action.domain.usecase.AddFavoriteUseCase
import tv.molotov.core.action.domain.usecase.createAddFavoriteUseCase
import tv.molotov.core.action.domain.usecase.createDeleteEpisodeRecordUseCase
import tv.molotov.core.action.domain.usecase.createDeleteResumeWatchingUseCase
import tv.molotov.core.action.domain.usecase.createEpisodeActionsFlow
import tv.molotov.core.action.domain.usecase.createFollowPersonUseCase
import tv.molotov.core.action.domain.usecase.createIsFavoriteByProgramIdUseCase
import tv.molotov.core.action.domain.usecase.createLikeProgramUseCase
import tv.molotov.core.action.domain.usecase.createProgramActionsFlow
import tv.molotov.core.action.domain.usecase.createRefreshActionsUseCase
import tv.molotov.core.action.domain.usecase.createRemoveFavoriteUseCase
import tv.molotov.core.action.domain.usecase.createScheduleEpisodeRecordUseCase
import tv.molotov.core.action.domain.usecase.createScheduleProgramRecordUseCase
import tv.molotov.core.action.domain.usecase.createUnFollowPersonUseCase
import tv.molotov.core.action.domain.usecase.createUnLikeProgramUseCase
import tv.molotov.core.action.domain.usecase.createUnscheduleEpisodeRecordUseCase
import tv.molotov.core.action.domain.usecase.createUnscheduleProgramRecordUseCase
import tv.molotov.core.action.domain.usecase.DeleteEpisodeRecordUseCase
import tv.molotov.core.action.domain.usecase.DeleteResumeWatchingUseCase
import tv.molotov.core.action.domain.usecase.EpisodeActionsFlow
import tv.molotov.core.action.domain.usecase.FollowPersonUseCase
import tv.molotov.core.action.domain.usecase.IsFavoriteByProgramIdUseCase
import tv.molotov.core.action.domain.usecase.LikeProgramUseCase
import tv.molotov.core.action.domain.usecase.ProgramActionsFlow
import tv.molotov.core.action.domain.usecase.RefreshActionsUseCase
import tv.molotov.core.action.domain.usecase.RemoveFavoriteUseCase
import tv.molotov.core.action.domain.usecase.ScheduleEpisodeRecordUseCase
import tv.molotov.core.action.domain.usecase.ScheduleProgramRecordUseCase
import tv.molotov.core.action.domain.usecase.UnFollowPersonUseCase
import tv.molotov.core.action.domain.usecase.UnLikeProgramUseCase
import tv.molotov.core.action.domain.usecase.UnscheduleEpisodeRecordUseCase
import tv.molotov.core.action.domain.usecase.UnscheduleProgramRecordUseCase

/**
 * Each single is created lazily on the first request and then shared for the lifetime of the Koin
 * container. The three bindings depend on each other in declaration order: the API is needed by
 * the data source, and the data source by the repository.
 */
private val networkModule = module {
    // The API is built on the authenticated Retrofit instance
    single<ActionsApi> {
        // The qualifier string must match the one used where the Retrofit instance is declared. If
        // no Retrofit is registered under that name, Koin fails when this single is first
        // resolved, not at startup.
        get<Retrofit>(named("AUTH_RETROFIT")).create(ActionsApi::class.java)
    }
    single<ActionsDataSource> {
        // The bare get() takes its requested type from the constructor parameter. A dependency
        // registered under a different type, even a subtype, will not be found.
        NetworkActionsDataSource(get())
    }
    single<ActionsRepository> {
        ActionsRepositoryImpl(get())
    }
}

/**
 * Unlike the singles above, factory returns a new use-case object on every injection. Anything
 * these objects pull from the network module is still the shared single instance.
 */
private val useCaseModule = module {
    factory<ProgramActionsFlow> { createProgramActionsFlow(get()) }
    factory<EpisodeActionsFlow> { createEpisodeActionsFlow(get()) }
    factory<RefreshActionsUseCase> { createRefreshActionsUseCase(get()) }
    factory<LikeProgramUseCase> { createLikeProgramUseCase(get()) }
    factory<UnLikeProgramUseCase> { createUnLikeProgramUseCase(get()) }
    factory<FollowPersonUseCase> { createFollowPersonUseCase(get()) }
    factory<UnFollowPersonUseCase> { createUnFollowPersonUseCase(get()) }
    factory<ScheduleEpisodeRecordUseCase> { createScheduleEpisodeRecordUseCase(get()) }
    factory<ScheduleProgramRecordUseCase> { createScheduleProgramRecordUseCase(get()) }
    factory<UnscheduleEpisodeRecordUseCase> { createUnscheduleEpisodeRecordUseCase(get()) }
    factory<UnscheduleProgramRecordUseCase> { createUnscheduleProgramRecordUseCase(get()) }
    factory<DeleteEpisodeRecordUseCase> { createDeleteEpisodeRecordUseCase(get()) }
    factory<DeleteResumeWatchingUseCase> { createDeleteResumeWatchingUseCase(get()) }
    factory<AddFavoriteUseCase> { createAddFavoriteUseCase(get()) }
    factory<RemoveFavoriteUseCase> { createRemoveFavoriteUseCase(get()) }
    factory<IsFavoriteByProgramIdUseCase> { createIsFavoriteByProgramIdUseCase(get()) }
}

object ActionsModule {
    /**
     * The plus operator on two modules yields a list of both, so callers can load the whole
     * feature in one call. Loading only one of them leaves the other's bindings unresolvable.
     */
    val modules: List<Module> = networkModule + useCaseModule
}

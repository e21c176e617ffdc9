/*
 * Declares how the actions feature's objects are built and exposes them through actionsModules.
 * The data block chains three definitions: an ActionsApi obtained from the i75 found under the
 * "AUTH_RETROFIT" qualifier, a NetworkActionsDataSource built on that ActionsApi, and an
 * ActionsRepositoryImpl built on the data source. The domain block declares sixteen use cases, and
 * each one is built by its top-level factory function from a single ActionsRepository lookup.
 * Every builder is a lambda, so no object is constructed while these blocks run; construction and
 * lookups wait until a lambda is invoked. In this file, ActionsRepository is declared only by the
 * data block, so the domain definitions rely on that block being used alongside them.
 */
package tv.molotov.core.action

import tv.molotov.core.action.api.ActionsApi
import tv.molotov.core.action.api.NetworkActionsDataSource
import tv.molotov.core.action.data.datasource.ActionsDataSource
import tv.molotov.core.action.data.repository.ActionsRepositoryImpl
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.action.domain.usecase.AddFavoriteUseCase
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
import tv.molotov.core.action.domain.usecase.addFavoriteUseCase
import tv.molotov.core.action.domain.usecase.deleteEpisodeRecord
import tv.molotov.core.action.domain.usecase.deleteResumeWatchingUseCase
import tv.molotov.core.action.domain.usecase.episodeActionsFlow
import tv.molotov.core.action.domain.usecase.followPersonUseCase
import tv.molotov.core.action.domain.usecase.isFavoriteByProgramIdUseCase
import tv.molotov.core.action.domain.usecase.likeProgramUseCase
import tv.molotov.core.action.domain.usecase.programActionsFlow
import tv.molotov.core.action.domain.usecase.refreshActionsUseCase
import tv.molotov.core.action.domain.usecase.removeFavoriteUseCase
import tv.molotov.core.action.domain.usecase.scheduleEpisodeRecord
import tv.molotov.core.action.domain.usecase.scheduleProgramRecord
import tv.molotov.core.action.domain.usecase.unFollowPersonUseCase
import tv.molotov.core.action.domain.usecase.unLikeProgramUseCase
import tv.molotov.core.action.domain.usecase.unscheduleEpisodeRecord
import tv.molotov.core.action.domain.usecase.unscheduleProgramRecord

import unnamed.bg3
import unnamed.i75
import unnamed.mg3
import unnamed.ng3
import unnamed.rk4
import unnamed.tg0
import unnamed.uv
import unnamed.zs2

// Data layer: single instances of the API, the data source and the repository
private val actionsDataModules: bg3 =
    mg3.b {
        // Each data definition takes its options from e(false, false), while the domain
        // definitions below call e with a single false. That options value is always passed as the
        // last uv argument.
        val apiOptions = e(false, false)
        // The lookup asks for the i75 by class together with the qualifier built from
        // "AUTH_RETROFIT". That string has to match the qualifier the i75 was declared under, or
        // this lookup will not find it. The ActionsApi is then obtained from that i75 through its
        // Java class, not its Kotlin class.
        val apiDefinition =
            uv(
                b(),
                ActionsApi::class,
                null,
                { h<i75>(i75::class, rk4.b("AUTH_RETROFIT"), null).b(ActionsApi::class.java) },
                zs2.Single,
                tg0.l(),
                apiOptions,
            )
        // Every definition is registered the same way: the uv is built first, then passed to ng3.a
        // together with a().
        ng3.a(a(), apiDefinition)
        // The data source lambda looks up ActionsApi by class with a null qualifier, unlike the
        // qualified i75 lookup above.
        val dataSourceOptions = e(false, false)
        // The key here is the interface ActionsDataSource, not NetworkActionsDataSource. The
        // repository lambda asks for ActionsDataSource::class, so changing this key without
        // changing that lookup would leave the two mismatched.
        val dataSourceDefinition =
            uv(
                b(),
                ActionsDataSource::class,
                null,
                { NetworkActionsDataSource(h<ActionsApi>(ActionsApi::class, null, null)) },
                zs2.Single,
                tg0.l(),
                dataSourceOptions,
            )
        ng3.a(a(), dataSourceDefinition)
        val repositoryOptions = e(false, false)
        // ActionsRepository is the only type that any domain lambda looks up. All sixteen use case
        // definitions therefore depend on this key, while ActionsRepositoryImpl is the concrete
        // type that actually gets built.
        val repositoryDefinition =
            uv(
                b(),
                ActionsRepository::class,
                null,
                { ActionsRepositoryImpl(h<ActionsDataSource>(ActionsDataSource::class, null, null)) },
                zs2.Single,
                tg0.l(),
                repositoryOptions,
            )
        ng3.a(a(), repositoryDefinition)
    }

// Domain layer: a new use case instance on every request
private val actionsDomainModules: bg3 =
    mg3.b {
        // Each use case is rebuilt on every request, but the ActionsRepository it receives comes
        // from a zs2.Single definition. As a result, all use cases work on the same repository
        // instance and whatever state it holds.
        val programActionsFlowOptions = e(false)
        // The builder calls the top-level function programActionsFlow rather than a constructor.
        // Every use case below follows this pattern, pairing a key class with a function of a
        // similar name.
        val programActionsFlowDefinition =
            uv(
                b(),
                ProgramActionsFlow::class,
                null,
                { programActionsFlow(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                programActionsFlowOptions,
            )
        ng3.a(a(), programActionsFlowDefinition)
        // EpisodeActionsFlow follows the same pattern as ProgramActionsFlow, built from the shared
        // repository by episodeActionsFlow.
        val episodeActionsFlowOptions = e(false)
        val episodeActionsFlowDefinition =
            uv(
                b(),
                EpisodeActionsFlow::class,
                null,
                { episodeActionsFlow(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                episodeActionsFlowOptions,
            )
        ng3.a(a(), episodeActionsFlowDefinition)
        // Like the other domain definitions, RefreshActionsUseCase receives no qualifier and no
        // arguments beyond the repository it looks up.
        val refreshActionsOptions = e(false)
        val refreshActionsDefinition =
            uv(
                b(),
                RefreshActionsUseCase::class,
                null,
                { refreshActionsUseCase(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                refreshActionsOptions,
            )
        ng3.a(a(), refreshActionsDefinition)
        // The like and unlike use cases are separate definitions with separate factory functions,
        // even though both are built from the same repository.
        val likeProgramOptions = e(false)
        val likeProgramDefinition =
            uv(
                b(),
                LikeProgramUseCase::class,
                null,
                { likeProgramUseCase(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                likeProgramOptions,
            )
        ng3.a(a(), likeProgramDefinition)
        val unLikeProgramOptions = e(false)
        val unLikeProgramDefinition =
            uv(
                b(),
                UnLikeProgramUseCase::class,
                null,
                { unLikeProgramUseCase(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                unLikeProgramOptions,
            )
        ng3.a(a(), unLikeProgramDefinition)
        // The follow and unfollow person use cases are likewise registered as a pair, each with
        // its own key class.
        val followPersonOptions = e(false)
        val followPersonDefinition =
            uv(
                b(),
                FollowPersonUseCase::class,
                null,
                { followPersonUseCase(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                followPersonOptions,
            )
        ng3.a(a(), followPersonDefinition)
        val unFollowPersonOptions = e(false)
        val unFollowPersonDefinition =
            uv(
                b(),
                UnFollowPersonUseCase::class,
                null,
                { unFollowPersonUseCase(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                unFollowPersonOptions,
            )
        ng3.a(a(), unFollowPersonDefinition)
        // For the recording use cases, the factory functions drop the UseCase suffix
        // (scheduleEpisodeRecord, scheduleProgramRecord, and so on). The keys still use the full
        // UseCase type names, so the key and the function name do not match in form.
        val scheduleEpisodeRecordOptions = e(false)
        val scheduleEpisodeRecordDefinition =
            uv(
                b(),
                ScheduleEpisodeRecordUseCase::class,
                null,
                { scheduleEpisodeRecord(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                scheduleEpisodeRecordOptions,
            )
        ng3.a(a(), scheduleEpisodeRecordDefinition)
        val scheduleProgramRecordOptions = e(false)
        val scheduleProgramRecordDefinition =
            uv(
                b(),
                ScheduleProgramRecordUseCase::class,
                null,
                { scheduleProgramRecord(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                scheduleProgramRecordOptions,
            )
        ng3.a(a(), scheduleProgramRecordDefinition)
        // The unschedule definitions mirror the schedule ones: there is one for episodes and one
        // for programs, and all of them are built from the same repository.
        val unscheduleEpisodeRecordOptions = e(false)
        val unscheduleEpisodeRecordDefinition =
            uv(
                b(),
                UnscheduleEpisodeRecordUseCase::class,
                null,
                { unscheduleEpisodeRecord(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                unscheduleEpisodeRecordOptions,
            )
        ng3.a(a(), unscheduleEpisodeRecordDefinition)
        val unscheduleProgramRecordOptions = e(false)
        val unscheduleProgramRecordDefinition =
            uv(
                b(),
                UnscheduleProgramRecordUseCase::class,
                null,
                { unscheduleProgramRecord(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                unscheduleProgramRecordOptions,
            )
        ng3.a(a(), unscheduleProgramRecordDefinition)
        // DeleteEpisodeRecordUseCase is built by deleteEpisodeRecord, which also has no UseCase
        // suffix.
        val deleteEpisodeRecordOptions = e(false)
        val deleteEpisodeRecordDefinition =
            uv(
                b(),
                DeleteEpisodeRecordUseCase::class,
                null,
                { deleteEpisodeRecord(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                deleteEpisodeRecordOptions,
            )
        ng3.a(a(), deleteEpisodeRecordDefinition)
        // DeleteResumeWatchingUseCase returns to the pattern of a factory name ending in UseCase.
        val deleteResumeWatchingOptions = e(false)
        val deleteResumeWatchingDefinition =
            uv(
                b(),
                DeleteResumeWatchingUseCase::class,
                null,
                { deleteResumeWatchingUseCase(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                deleteResumeWatchingOptions,
            )
        ng3.a(a(), deleteResumeWatchingDefinition)
        // The add and remove favourite use cases are registered as a pair, each from the shared
        // repository.
        val addFavoriteOptions = e(false)
        val addFavoriteDefinition =
            uv(
                b(),
                AddFavoriteUseCase::class,
                null,
                { addFavoriteUseCase(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                addFavoriteOptions,
            )
        ng3.a(a(), addFavoriteDefinition)
        val removeFavoriteOptions = e(false)
        val removeFavoriteDefinition =
            uv(
                b(),
                RemoveFavoriteUseCase::class,
                null,
                { removeFavoriteUseCase(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                removeFavoriteOptions,
            )
        ng3.a(a(), removeFavoriteDefinition)
        // IsFavoriteByProgramIdUseCase is the last domain definition and follows the same Factory
        // pattern as the rest.
        val isFavoriteByProgramIdOptions = e(false)
        val isFavoriteByProgramIdDefinition =
            uv(
                b(),
                IsFavoriteByProgramIdUseCase::class,
                null,
                { isFavoriteByProgramIdUseCase(h<ActionsRepository>(ActionsRepository::class, null, null)) },
                zs2.Factory,
                tg0.l(),
                isFavoriteByProgramIdOptions,
            )
        ng3.a(a(), isFavoriteByProgramIdDefinition)
    }

/**
 * actionsModules is the only public value in this file. It is the result of calling g on the data
 * block with the domain block, so code outside this file can reach these definitions only through
 * this list.
 */
val actionsModules: List<bg3> = actionsDataModules.g(actionsDomainModules)

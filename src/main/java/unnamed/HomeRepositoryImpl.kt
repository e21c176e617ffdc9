/*
 * Keeps a home screen that a fetched home payload seeds, then updates from live push events,
 * reference data, user rights, user data and the followed, action and favorite state of
 * ActionsRepository. refreshHome restarts the collecting job, fetches actions and then the home,
 * and pushes the home into liveHomeState and its advertising into stickyAdFlow. internalHomeFlow
 * builds a live flow for each new home and overlays action state on it; the job from getHomeFlow
 * copies that output into homeState, which callers observe. A ticker cancels the job once
 * homeState has no collectors, so a later getHomeFlow call starts collecting again.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tv.molotov.common.throttleFirst
import tv.molotov.android.home.data.datasource.HomeDataSource
import tv.molotov.android.home.data.datasource.LiveHomeDataSource
import tv.molotov.android.home.domain.repo.HomeRepository
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.config.domain.repo.ConfigRepository
import tv.molotov.core.reference.domain.repo.ReferencesRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.fromEntity
import tv.molotov.core.user.domain.repo.UserRepository
import tv.molotov.core.user.domain.repo.UserRightsRepository
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository

internal class HomeRepositoryImpl(
    ioDispatcher: CoroutineContext,
    private val dataSource: HomeDataSource,
    private val liveHomeDataSource: LiveHomeDataSource,
    private val sessionRepository: SessionRepository,
    private val actionsRepository: ActionsRepository,
    private val configRepository: ConfigRepository,
    private val referencesRepository: ReferencesRepository,
    private val userRepository: UserRepository,
    private val userRightsRepository: UserRightsRepository,
) : HomeRepository {
    /**
     * Null until refreshHome succeeds, and filtered out downstream, so nothing reaches homeState
     * before the first fetch.
     */
    private val liveHomeState = MutableStateFlow<HomeContent?>(null)
    private val homeState = MutableStateFlow<HomeContent?>(null)
    /**
     * tryEmit never suspends here; with replay 0, an ad emitted while nobody collects is dropped,
     * and later subscribers never see it.
     */
    private val stickyAdFlow = MutableSharedFlow<StickyAdModel?>(replay = 0, extraBufferCapacity = 1)
    private val scope: CoroutineScope = CoroutineScope(ioDispatcher + Job())
    /**
     * Job() is created active, so getHomeFlow launches nothing until refreshHome has cancelled
     * this placeholder.
     */
    private var job: Job = Job()

    /**
     * flatMapLatest cancels the previous home's live flow when a new home arrives. Each combine
     * waits until its action flow has emitted once, then reapplies the overlay on every change
     * from either side.
     */
    private val internalHomeFlow =
        liveHomeState
            .filterNotNull()
            .flatMapLatest { content ->
                buildLiveHomeFlow(content)
            }
            .combine(actionsRepository.followedIdsFlow) { content, followedIds ->
                content.copy(sections = content.sections.applyFollowedToSections(followedIds))
            }
            .combine(actionsRepository.programActionsFlow) { content, programActions ->
                content.copy(sections = content.sections.applyActionsToSections(programActions))
            }
            .combine(actionsRepository.favoriteProgramsIdFlow) { content, favoriteIds ->
                content.copy(sections = content.sections.applyFavoritesToSections(favoriteIds))
            }

    override fun getHomeFlow(): Flow<HomeContent> {
        // Repeated calls while the job runs share one collection and only return the state flow.
        if (job.isActive.not()) {
            job = scope.launch {
                // Child of the job, so cancelling the job from checkIdle also stops this ticker.
                launch {
                    checkIdle()
                }

                internalHomeFlow
                    .collect {
                        homeState.emit(it)
                    }
            }
        }
        // Backed by a StateFlow, so a new collector immediately gets the latest home.
        return homeState.filterNotNull()
    }

    // Every 2 seconds, stops collecting once the home flow has no subscribers left.
    private suspend fun checkIdle() {
        tickerFlow(2000L).collect {
            // Each collector of the flow from getHomeFlow counts here; once the last one stops,
            // the job is cancelled on the next tick, within about 2 seconds.
            if (homeState.subscriptionCount.value == 0) {
                job.cancel()
            }
        }
    }

    /**
     * Creates a flow that starts with the given home content and then updates its sections
     * from the live home flow, reference data, user rights and user data, throttled to at most
     * one update every 4 seconds.
     *
     * @param home The initial home content to start with.
     * @return A [Flow] emitting updated [HomeContent] whenever live data or related states change.
     */
    private suspend fun buildLiveHomeFlow(home: HomeContent): Flow<HomeContent> {
        // Captured and reassigned on each emission, so every update applies to the sections from
        // the previous update, not to the original ones.
        var homeContent = home.sections

        val liveFlow = createLiveFlow()

        return flow {
            // Emitted first because combine waits for all four sources; after that, throttleFirst
            // lets through at most one combined update per 4 seconds.
            emit(home)
            emitAll(
                combine(
                    liveFlow,
                    referencesRepository.referencesFlow,
                    userRightsRepository.getUserRightsFlow(),
                    userRepository.getUserFlow(),
                ) { result, referenceEntity, userRightsFlowEntity, userEntity ->
                    homeContent = homeContent.updateSections(
                        event = result,
                        references = referenceEntity,
                        user = userEntity,
                        userRights = userRightsFlowEntity,
                    )

                    home.copy(
                        sections = homeContent,
                    )
                }
                    .throttleFirst(4000L),
            )
        }
    }

    private suspend fun createLiveFlow(): Flow<Result<DefaultErrorEntity, LiveEvent>?> {
        val config = configRepository.getConfig()

        return if (config is Result.Success && config.value.pushUrl != null) {
            // Without a session token, the live connection is still opened, with an empty token.
            val token = sessionRepository.token?.accessToken ?: ""

            liveHomeDataSource
                .getFlow(
                    config.value.pushUrl,
                    token,
                    scope,
                )
                .map {
                    // Converts the data source's error with fromEntity; the second branch rebuilds
                    // the same value or error with the declared result types.
                    val mapped = if (it is Result.Success) {
                        Result.Success(it.value)
                    } else {
                        Result.Error((it as Result.Error).error.fromEntity())
                    }
                    if (mapped is Result.Success) {
                        Result.Success(mapped.value)
                    } else {
                        Result.Error((mapped as Result.Error).error)
                    }
                }
        } else {
            // When the config fails or has no push url, updateSections receives a single null result, and live events
            // never arrive.
            flowOf(null)
        }
    }

    override fun getStickyAdFlow(): MutableSharedFlow<StickyAdModel?> = stickyAdFlow

    override suspend fun refreshHome(force: Boolean): Result<DefaultErrorEntity, Unit> {
        // Cancelling first makes getHomeFlow launch a fresh collection, which also replaces the
        // initial placeholder job.
        job.cancel()
        getHomeFlow()
        // Action state is fetched before the home; on failure the home is not fetched and
        // liveHomeState keeps its previous value.
        val fetchStatus = actionsRepository.fetch()
        if (fetchStatus is Result.Error) {
            return fetchStatus
        }

        val result = dataSource.getHome().let {
            if (it is Result.Error) {
                Result.Error(it.error.fromEntity())
            } else {
                it
            }
        }

        if (result is Result.Success) {
            stickyAdFlow.tryEmit(result.value.advertising)
            // A new home makes flatMapLatest rebuild the live flow; a value equal to the current
            // one is conflated by the StateFlow and triggers nothing.
            liveHomeState.emit(result.value)
            return Result.Success(Unit)
        } else {
            return Result.Error((result as Result.Error).error)
        }
    }

    companion object
}

/*
 * Builds the home screen as a stream: a cached home fetch is followed by live updates whose
 * sections are merged with references, user rights and the user, then overlaid with followed,
 * program-action and favorite state. One background job collects that pipeline into a state flow
 * that callers observe. The job cancels itself once that state has no subscribers, and getHomeFlow
 * launches a new one when the current job is not active. refreshHome restarts the job, fetches
 * actions, then refreshes the cache. Each successful fetch also pushes its sticky ad to a separate
 * shared flow.
 */
package tv.molotov.android.home.data.repo

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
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

import tv.molotov.android.home.data.datasource.HomeDataSource
import tv.molotov.android.home.data.datasource.LiveHomeDataSource
import tv.molotov.android.home.domain.repo.HomeRepository
import tv.molotov.common.refresher.createCache
import tv.molotov.common.throttleFirst
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.config.domain.repo.ConfigRepository
import tv.molotov.core.reference.domain.repo.ReferencesRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.user.domain.repo.UserRepository
import tv.molotov.core.user.domain.repo.UserRightsRepository
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository

import tv.molotov.core.request.error.ErrorMapper
import unnamed.Home
import unnamed.HomeLayoutMapper
import unnamed.LiveHome
import unnamed.LiveHomeMapper
import unnamed.Result
import unnamed.StickyAdModel as StickyAd
import unnamed.applyFavorites
import unnamed.applyFollowed
import unnamed.applyProgramActions
import unnamed.merge
import unnamed.periodicFlow

class DefaultHomeRepository(
    ioDispatcher: CoroutineContext,
    private val dataSource: HomeDataSource,
    private val liveHomeDataSource: LiveHomeDataSource,
    private val sessionRepository: SessionRepository,
    private val actionsRepository: ActionsRepository,
    private val configRepository: ConfigRepository,
    private val referencesRepository: ReferencesRepository,
    private val userRepository: UserRepository,
    private val userRightsRepository: UserRightsRepository
) : HomeRepository {

    /**
     * Runs doFetchHome for each load; its values drive combinedHomeFlow, and refreshHome calls
     * refresh(force) on it.
     */
    private val cache = createCache<DefaultErrorEntity, Home> {
        doFetchHome()
    }

    /**
     * Starts as null, and getHomeFlow filters out nulls, so observers get nothing until the
     * pipeline first emits.
     */
    private var homeState = MutableStateFlow<Home?>(null)
    /**
     * With replay 0, a sticky ad emitted while nobody collects is lost rather than kept for later
     * subscribers; the one-slot buffer lets tryEmit succeed without suspending.
     */
    override val stickyAdFlow = MutableSharedFlow<StickyAd?>(replay = 0, extraBufferCapacity = 1)

    /**
     * The SupervisorJob keeps one failing child from cancelling the whole scope.
     */
    private val scope = CoroutineScope(ioDispatcher + SupervisorJob())
    /**
     * getHomeFlow launches a new collector only while this job is not active; refreshHome cancels
     * it first to force a relaunch.
     */
    private var job: Job = SupervisorJob()

    /**
     * flatMapLatest cancels the previous live stream whenever the cache emits a new home. Each
     * combine waits for its action source to emit once before passing anything on.
     */
    private val combinedHomeFlow = cache.flatMapLatest { buildLiveHomeFlow(it) }
        .combine(actionsRepository.getFollowedIdsFlow()) { home, ids ->
            home.copy(sections = home.sections.applyFollowed(ids))
        }
        .combine(actionsRepository.getProgramActionsFlow()) { home, items ->
            home.copy(sections = home.sections.applyProgramActions(items))
        }
        .combine(actionsRepository.getFavoriteProgramsIdFlow()) { home, ids ->
            home.copy(sections = home.sections.applyFavorites(ids))
        }


    private suspend fun buildLiveHomeFlow(home: Home): Flow<Home> {
        val liveHomeFlow = createLiveFlow()
        // Sections are accumulated across live updates
        var sectionsAcc = home.sections
        return flow {
            // The cached home goes out immediately, so observers need not wait for the live
            // sources.
            emit(home)
            emitAll(
                combine(
                    liveHomeFlow,
                    referencesRepository.getReferencesFlow(),
                    userRightsRepository.getUserRightsFlow(),
                    userRepository.getUserFlow()
                ) { liveHome, references, userRights, user ->
                    sectionsAcc = merge(
                        sectionsAcc,
                        liveHome,
                        references,
                        user,
                        userRights
                    )
                    // Only sections change with live data; banner, menu and sticky ad stay those
                    // of the cached home.
                    Home(sectionsAcc, home.banner, home.menu, home.stickyAd)
                }.throttleFirst(4_000)
            )
        }
    }

    private suspend fun createLiveFlow(): Flow<Result<DefaultErrorEntity, LiveHome>?> {
        val config = configRepository.getConfig()
        // Without a successful config there is no region, so a flow of a single null is returned
        // instead.
        if (config !is Result.Success) return flowOf(null)
        // A missing token is passed on as an empty string.
        val token = sessionRepository.getToken()?.accessToken.orEmpty()
        return liveHomeDataSource.getFlow(config.value.region, token, scope)
            .map { response ->
                val result = when (response) {
                    is Result.Success -> Result.Success(response.value)
                    is Result.Failure -> Result.Failure(ErrorMapper.map(response.error))
                }
                // Errors are mapped first and success values second, so a Failure keeps the mapped
                // error unchanged.
                when (result) {
                    is Result.Success -> Result.Success(LiveHomeMapper.map(result.value))
                    is Result.Failure -> Result.Failure(result.error)
                }
            }
    }

    private suspend fun doFetchHome(): Result<DefaultErrorEntity, Home> {
        val result = when (val response = dataSource.getHome()) {
            is Result.Success -> Result.Success(response.value)
            is Result.Failure -> Result.Failure(ErrorMapper.map(response.error))
        }
        return when (result) {
            is Result.Success -> {
                // The sticky ad is taken from the unmapped value, before layout mapping.
                stickyAdFlow.tryEmit(result.value.stickyAd)
                Result.Success(HomeLayoutMapper.map(result.value))
            }
            is Result.Failure -> Result.Failure(result.error)
        }
    }


    override fun getHomeFlow(): Flow<Home> {
        if (!job.isActive) {
            job = scope.launch {
                launch {
                    // Stops collecting once nobody observes the home state anymore
                    periodicFlow(10_00L * 2).collect {
                        if (homeState.subscriptionCount.value == 0) {
                            // Cancels the outer job, which also stops this check and the
                            // collection below.
                            job.cancel()
                        }
                    }
                }
                // Runs until the job is cancelled, writing every combined home into homeState.
                combinedHomeFlow.collect(homeState::emit)
            }
        }

        return homeState.filterNotNull()
    }

    override suspend fun refreshHome(force: Boolean): Result<DefaultErrorEntity, Unit> {
        // Cancelling makes the job inactive, so the following getHomeFlow call launches a fresh
        // collector.
        job.cancel()
        getHomeFlow()
        // A failed actions fetch is returned as is, and the cache is not refreshed.
        return when (val result = actionsRepository.fetch()) {
            is Result.Failure -> result
            is Result.Success -> cache.refresh(force)
        }
    }
}

/*
 * WorkManager job that fetches recommendation channels from the API and passes them to the
 * injected sync store on TV devices not made by Amazon; other devices succeed immediately. A
 * failed or empty response yields failure. Any Throwable thrown along the way also yields failure
 * and is logged.
 */
package tv.molotov.android.framework.recommendation

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import retrofit2.Call
import retrofit2.Response
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.response.RecommendationsResponse
import tv.molotov.network.api.ApiCalls
import unnamed.BaseRecommendationSync
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import unnamed.Logger
/**
 * Sync the recommendations / create and fill recommendation channels.
 * The recommendation channel feature is only available on android TV
 *
 * @see RecommendationChannelSync
 */
class SyncRecommendationsWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    /**
     * Lazy, so Koin is queried only after a usable response arrives. A KoinScopeComponent uses its
     * own scope, otherwise the root scope is used.
     */
    @OptIn(KoinInternalApi::class)
    private val store by lazy(KoinPlatformTools.defaultLazyMode()) {
        val qualifier = when (val host: KoinComponent = this) {
            is KoinScopeComponent -> host.scope
            else -> host.getKoin().scopeRegistry.rootScope
        }

        qualifier.get<BaseRecommendationSync>(BaseRecommendationSync::class, null, null)
    }

    override suspend fun doWork(): Result {
        return when (HardwareUtils.isTv(applicationContext)) {
            false -> Result.success()
            true -> when (HardwareUtils.isAmazonDevice) {
                true -> Result.success()
                false -> {
                    try {
                        // execute() runs the request synchronously on the worker's thread; a null
                        // call or response is treated like an unsuccessful one.
                        val call: Call<RecommendationsResponse>? = ApiCalls.getRecommendations2()
                        val response: Response<RecommendationsResponse>? = call?.execute()
                        return when (response == null || !response.isSuccessful) {
                            true -> {
                                Logger.warn("Failed to getInstance recommendations from API")
                                Result.failure()
                            }
                            else -> {
                                val recommendations = response.body()
                                val recommendationChannels = recommendations?.recommendations
                                // A body without a recommendations list fails too, so the store
                                // only runs with both the body and its list present.
                                when (recommendations == null || recommendationChannels == null) {
                                    true -> Result.failure()
                                    else -> {
                                        // A missing version is passed as 0. Any Throwable from
                                        // toInt or from the store is caught below and turns into
                                        // failure.
                                        store.syncRecommendations(recommendations = recommendationChannels, syncVersion = recommendations.version?.toInt() ?: 0)
                                        Result.success()
                                    }
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        Logger.error(e, "Error while updating recommendations")
                        return Result.failure()
                    }
                }
            }
        }
    }
}

/*
 * WorkManager job that clears recommendations through the injected sync store on TV devices
 * running Android 8.0 or newer that are not made by Amazon. Every branch that returns reports
 * success, so no outcome asks WorkManager to retry.
 */
package tv.molotov.android.framework.recommendation

import android.content.Context
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import tv.molotov.legacycore.HardwareUtils
import unnamed.BaseRecommendationSync
import unnamed.ContentHost
import org.koin.core.component.KoinComponent
import unnamed.LazyModeProvider
import unnamed.RecommendationChannelSync

/**
 * Clear the recommendations / remove recommendation channels.
 * The recommendation channel feature is only available on android TV
 *
 * @see RecommendationChannelSync
 */
class ClearRecommendationsWorker(
  context: Context,
  workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

  /**
   * Resolved lazily, so Koin is only queried when the store is first read. A ContentHost worker
   * uses its own content, otherwise the root scope is used.
   */
  private val store by lazy(LazyModeProvider.defaultLazyMode()) {
    val qualifier = when (val host: KoinComponent = this) {
      is ContentHost -> host.content
      else -> host.koin.registry().rootScope()
    }

    qualifier.get<BaseRecommendationSync>(BaseRecommendationSync::class, null, null)
  }

  override suspend fun doWork(): Result {
    return when (HardwareUtils.isTv(applicationContext)) {
      true -> when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        true -> when (HardwareUtils.isAmazonDevice()) {
          true -> Result.success()
          false -> {
            // RecommendationChannelSync stores get a reset; any other store has its
            // recommendations cleared.
            when (store) {
                is RecommendationChannelSync -> {
                    (store as? RecommendationChannelSync)?.resetRecommendations()
                }
                else -> {
                    store.clearRecommendations()
                }
            }
            Result.success()
          }
        }
        else -> Result.success()
      }
      else -> Result.success()
    }
  }
}

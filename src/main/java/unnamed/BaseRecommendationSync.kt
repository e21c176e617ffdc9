package unnamed

import android.content.Context
import tv.molotov.model.response.WsRecommendationChannel

/**
 * The store that SyncRecommendationsWorker fills with the recommendations it fetched, by channel
 * slug (RecommendationChannelSync on TV).
 */
abstract class BaseRecommendationSync(protected val context: Context) {

    abstract fun sync(recommendations: HashMap<String, WsRecommendationChannel>, remoteVersion: Int)

    abstract fun deleteAllPrograms()

    fun syncRecommendations(recommendations: HashMap<String, WsRecommendationChannel>, syncVersion: Int) =
        sync(recommendations, syncVersion)
}

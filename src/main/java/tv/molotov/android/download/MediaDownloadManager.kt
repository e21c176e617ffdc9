/*
 * Keeps an in-memory map of downloaded episodes keyed by download id, rebuilt from the database's
 * observed episode list, and copies each episode into DownloadToGoManager whenever that list
 * changes. As a DataSourceManager it gives the player offline data: getCache matches an HSS
 * download by manifest URL, and getStreamKeys turns an episode's stored keys into ExoPlayer
 * StreamKeys. New downloads go through ExoPlayer's DownloadHelper: prepare runs first, then
 * DownloadHelperCallback selects tracks and sends an add request to DownloadEpisodeService.
 * synchronizeDownloads sends the stored download ids and tracking rows to the server, and clears
 * the tracking table only after a successful reply.
 */
package tv.molotov.android.download

import android.content.Context
import android.net.Uri

import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.upstream.cache.Cache
import com.cytavex.hss.HSSAgent
import com.cytavex.hss.HSSDownload
import com.cytavex.hss.HSSExoCache

import java.io.IOException

import tv.molotov.android.tech.external.retrofit.SafeResponseCallback
import tv.molotov.component.download.DownloadToGoManager
import tv.molotov.db.MolotovDb
import tv.molotov.db.TrackingDb
import tv.molotov.kernel.utils.runAsync
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.VideoContent
import tv.molotov.model.handle
import tv.molotov.model.request.OfflineSyncRequest
import tv.molotov.model.response.AssetResponse
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.player.utils.DataSourceManager

import unnamed.ApiClient
import unnamed.DownloadUtils
import unnamed.DownloadedEpisode
import unnamed.HssDownloadUtils
import unnamed.Logger
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent

class MediaDownloadManager constructor(val db: MolotovDb, context: Context, okHttpClient: OkHttpClient) :
    DataSourceManager(context, okHttpClient), KoinComponent {
    /**
     * Keyed by download.id, not by program id. It is cleared and refilled on every database
     * emission, so it stays empty until the first emission arrives.
     */
    private val episodesById = HashMap<String, DownloadedEpisode>()

    /**
     * Resolved through Koin on first access. Synchronized lazy creation yields a single instance
     * even if the first accesses come from several threads.
     */
    val downloadToGoManager: DownloadToGoManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().d().k().h(DownloadToGoManager::class, null, null) }

    init {
        // Registered at construction against the process lifecycle, so the observer lasts as long
        // as the app process.
        db.downloadDao().findAll().observe(ProcessLifecycleOwner.get(), Observer { onEpisodesChanged(it) })
    }

    /**
     * Also true before the observer has delivered its first list.
     */
    val isEmpty: Boolean
        get() = episodesById.isEmpty()

    /**
     * Syncs every episode first and only then rebuilds the map, so lookups see the previous list
     * until the loop ends.
     */
    private fun onEpisodesChanged(episodes: List<DownloadedEpisode>) {
        for (episode in episodes) {
            downloadToGoManager.syncLegacyDownloadItems(
                episode.program.id,
                episode.program.title!!,
                episode.program.subtitle,
                episode.program.description,
                episode.program.channelId,
                episode.program.thumbnailUrl,
                episode.program.posterUrl,
                episode.program.duration,
                episode.download.url,
                episode.download.format,
                episode.download.licenseUrl,
                episode.download.quality,
                episode.download.size,
                episode.download.state,
                episode.download.createdAt,
                episode.download.expiresAt,
                episode.download.progress,
                episode.download.drmType
            )
        }

        // Clearing first drops episodes that were removed from the database. If two rows share a
        // download id, the later one wins.
        episodesById.clear()
        for (item in episodes) {
            episodesById[item.download.id] = item
        }
    }

    fun resumeAllDownloads(context: Context) {
        DownloadService.w(context, serviceClass, true)
    }

    fun resumeDownload(context: Context, data: DownloadedEpisode) {
        DownloadService.sendRemoveDownload(context, serviceClass, data.download.id, true)
    }

    fun resumeDownloads(context: Context, ids: ArrayList<String>) {
        for (id in ids) {
            // Ids that are not in the map are skipped silently.
            val episode = episodesById[id] ?: continue

            resumeDownload(context, episode)
        }
    }

    fun synchronizeDownloads(context: Context) {
        // The database reads and the request setup run off the calling thread.
        runAsync {
            val appDb = db
            val loadAll = appDb.downloadDao().findAllItems()
            val loadAllItem = loadAll.map { item -> item.download.id }
            val findAll = TrackingDb.getInstance(context).trackingDao().findAll()
            // When syncOfflineDownloads returns null, nothing is sent and the tracking rows are
            // kept.
            ApiClient.syncOfflineDownloads(OfflineSyncRequest(loadAllItem, findAll))?.enqueue(object :
                SafeResponseCallback<BaseActionResponse>(context, TAG) {
                override fun onSuccessful(response: BaseActionResponse?) {
                    super.onSuccessful(response)
                    // Actions from the server are handled before the tracking table is emptied. A
                    // failed request never reaches this point, so the rows remain for the next
                    // sync.
                    response?.actions.handle()
                    runAsync {
                        TrackingDb.getInstance(context).trackingDao().deleteAll()
                    }
                }
            })
        }
    }

    override fun getCache(manifestUrl: String?): Cache? {
        // TV devices always get no cache, so playback there does not use HSS offline data.
        if (HardwareUtils.isTvDevice(context)) {
            return null
        }

        // Returns an HSSExoCache wrapping the first matching download. An IllegalStateException
        // from the HSS agent is logged and leads to a null return.
        try {
            val download = findHssDownload(manifestUrl)
            if (download != null) {
                return HSSExoCache(download)
            }
        } catch (e: IllegalStateException) {
            Logger.error(e.toString())
        }

        return null
    }

    private fun findHssDownload(manifestUrl: String?): HSSDownload? {
        // Linear scan in which the first download whose manifest URL equals the argument wins.
        val downloads = HSSAgent.getDownloadManager().allDownloads
        for (download in downloads) {
            if (HssDownloadUtils.getManifestUrl(download) == manifestUrl) {
                return download
            }
        }
        return null
    }

    override fun getStreamKeys(manifestUrl: String?): List<StreamKey>? {
        // Uses the manifest URL string as the key into the download-id map and returns null when
        // no entry matches.
        val episode = getEpisode(manifestUrl) ?: return null

        return DownloadUtils.toStreamKeys(
            episode.download.format,
            episode.download.streamKeys)
    }

    fun download(context: Context, streamUri: Uri, streamDrm: String?, assetResponse: AssetResponse) {
        // offlineId identifies this download both for the helper and later in the DownloadRequest.
        val downloadHelper = createDownloadHelper(context, assetResponse.offlineId, streamUri, streamDrm)
        startDownload(context, downloadHelper, streamUri, assetResponse)
    }

    private fun startDownload(context: Context, downloadHelper: DownloadHelper, streamUri: Uri, assetResponse: AssetResponse) {

        val callback = DownloadHelperCallback(downloadHelper, assetResponse, streamUri, context)

        // prepare is asynchronous, and its result arrives in DownloadHelperCallback.
        downloadHelper.prepare(callback)
    }

    fun getEpisode(id: String?): DownloadedEpisode? {
        return episodesById[id]
    }

    /**
     * Keeps the order of ids, drops unknown ones, and returns a repeated episode for each repeated
     * id.
     */
    fun getEpisodes(ids: ArrayList<String>): List<DownloadedEpisode> {
        val episodes = ArrayList<DownloadedEpisode>()

        for (id in ids) {
            val episode = getEpisode(id) ?: continue
            episodes.add(episode)
        }
        return episodes
    }

    fun getEpisode(content: VideoContent?): DownloadedEpisode? {
        // A null content or a null id both give null.
        val id = content?.id ?: return null

        return getEpisode(id)
    }

    companion object {
        private val TAG = MediaDownloadManager::class.java.simpleName

        /**
         * The service target for every DownloadService call made here.
         */
        val serviceClass = DownloadEpisodeService::class.java
    }

    /**
     * Turns a prepared DownloadHelper into a download request, or runs the asset's failure event
     * if preparation fails. In both cases it releases the helper.
     */
    class DownloadHelperCallback(
        private val downloadHelper: DownloadHelper,
        private val assetResponse: AssetResponse,
        private val uri: Uri,
        private val context: Context
    ) : DownloadHelper.Callback {
        // Selects every track of every period for download
        override fun onPrepared(helper: DownloadHelper) {
            // Example: one period with two groups of 3 and 1 tracks gives four keys, (0,0,0),
            // (0,0,1), (0,0,2) and (0,1,0).
            val selectedTracks = ArrayList<StreamKey>()
            val periodCount = downloadHelper.getPeriodCount()
            for (periodIndex in 0 until periodCount) {
                val trackGroups = downloadHelper.getTrackGroups(periodIndex)
                val trackGroupCount = trackGroups.length
                for (groupIndex in 0 until trackGroupCount) {
                    val trackCount = trackGroups.get(groupIndex).length
                    for (trackIndex in 0 until trackCount) {
                        selectedTracks.add(StreamKey(periodIndex, groupIndex, trackIndex))
                    }
                }
            }
            // The type is fixed to "dash", no custom cache key is passed, and the payload comes
            // from the asset response.
            val downloadRequest: DownloadRequest =
                DownloadRequest(
                    assetResponse.offlineId,
                    "dash",
                    uri,
                    selectedTracks,
                    null,
                    DownloadUtils.toDownloadData(assetResponse)
                )
            // The final true flag asks for the service to run in the foreground.
            DownloadService.sendAddDownload(context, serviceClass, downloadRequest, true)
            // The request has already been sent, so the helper's resources can be freed.
            helper.release()
        }

        override fun onPrepareError(helper: DownloadHelper, e: IOException) {
            // Runs the asset's "on_failed" actions when that event exists, then releases the
            // helper.
            assetResponse.events?.get("on_failed")?.handle()
            helper.release()
        }

    }
}

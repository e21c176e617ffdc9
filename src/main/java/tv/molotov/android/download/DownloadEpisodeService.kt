package tv.molotov.android.download

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.ext.workmanager.WorkManagerScheduler
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.NotificationUtil
import com.google.android.exoplayer2.util.Util
import com.nostra13.universalimageloader.core.ImageLoader
import java.io.IOException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.android.AppGlobals
import tv.molotov.android.R
import tv.molotov.android.component.mobile.fragment.CastFragmentHolderActivity
import tv.molotov.android.ws.asset.VideoUtils
import tv.molotov.component.download.DownloadToGoManager
import tv.molotov.db.MolotovDb
import tv.molotov.kernel.utils.runAsync
import tv.molotov.model.business.getPosterUrl
import tv.molotov.model.business.getProgramId
import tv.molotov.model.business.getSubtitleStr
import tv.molotov.model.handle
import tv.molotov.model.player.DrmHolder
import tv.molotov.model.player.Thumbnails
import tv.molotov.model.response.AssetResponse
import unnamed.DownloadEpisodeEntity
import unnamed.DownloadItem
import unnamed.DownloadRecord
import unnamed.DownloadSourceFactories
import unnamed.DownloadedEpisodesFragment
import tv.molotov.model.DrmParams
import unnamed.EmptyImageLoadingListener
import unnamed.LicenseApi
import unnamed.LicenseUpdater
import unnamed.Logger
import unnamed.Notifications
import unnamed.OfflineLicenseDownloader
import unnamed.fromJson
import unnamed.getAssetResponse
import unnamed.getDownloadUid
import unnamed.getDownloadUri
import unnamed.getEpisodeTitle
import unnamed.getLicenseRequestData
import unnamed.serialize

/**
 * Service used to download episodes in background.
 */
class DownloadEpisodeService : DownloadService(
    6000,
    DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL, Notifications.CHANNEL_ID_DOWNLOAD, R.string.download_channel_name, R.string.download_channel_description
) , KoinComponent {

    /**
     * Drawable used as icons in notifications.
     */
    private val logoDrawableId = R.drawable.logo

    /**
     * Db instance.
     */
    private val db: MolotovDb = AppGlobals.db

    /**
     * Download to go manager.
     */
    private val downloadToGoManager: DownloadToGoManager by inject()

    /**
     * Sets the scheduler to be used with this service.
     *
     * @return A [WorkManagerScheduler] instance.
     */
    override fun getScheduler(): WorkManagerScheduler = WorkManagerScheduler(TAG)

    /**
     * Method called when download manager is needed. We create it here.
     * @return Download manager.
     */
    override fun getDownloadManager(): DownloadManager {
        // Each call builds a new manager over a download index backed by an ExoDatabaseProvider
        // for this service.
        return DownloadManager(this, DefaultDownloadIndex(ExoDatabaseProvider(this)),
                DownloadSourceFactories.Builder(this)).apply {
            s(1)
        }
    }

    /**
     * Creates a foreground notification to be shown for active downloads.
     * If we have a single episode download we try to display the episode title.
     *
     * @param downloads Active downloads.
     * @return Notification to be shown in notification bar.
     */
    override fun getForegroundNotification(downloads: MutableList<Download>): Notification {
        // One download shows its episode title, several show a count, and none shows no message.
        val downloadSize = downloads.size
        return when {
            downloadSize == 1 -> {
                // Never null here since the size is exactly 1; buildSingleEpisodeNotification
                // still checks.
                val download = downloads.firstOrNull()
                buildSingleEpisodeNotification(downloads, download)
            }
            downloadSize > 1 -> {
                buildMultiEpisodeNotification(downloads, downloadSize)
            }
            else -> {
                // No downloads, build the notification without a message.
                buildNotification(downloads)
            }
        }
    }

    /**
     * Handle commands sent from other application components.
     * We also handle our custom actions like the init one and the multi delete one.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        when {
            // Key sets are refreshed in the background; the base class still handles this intent
            // afterwards.
            action == ACTION_INIT -> {
                // Called at startup to update the license key sets.
                updateAllLicensesKeySet()
            }

            // Custom action carrying the uids to delete; a missing extra makes removeDownloads do
            // nothing.
            action == "multi_delete" -> {
                val contentUids = intent?.getStringArrayListExtra("content_uids")
                removeDownloads(contentUids)
            }
        }
        // Always delegated, so the base service still processes every intent, custom actions
        // included.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * When a state change occurs, different handlers are called here.
     */
    override fun onDownloadChanged(download: Download) {
        Log.b(TAG, "Download changed: #${getDownloadUid(download)} | STATE: ${download.state}")
        when (download.state) {
            // Runs on every queued or downloading change, so each call fetches the DRM license
            // again and rewrites the episode and record rows.
            Download.STATE_QUEUED, Download.STATE_DOWNLOADING -> handleInProgress(download)
            Download.STATE_COMPLETED -> handleDownloadSuccess(download)
            Download.STATE_FAILED -> handleDownloadFailure(download)
            Download.STATE_REMOVING -> handleDelete(download)
            else -> Log.c(TAG, "Download changed to unhandled state: ${download.state}")
        }
    }

    /**
     * On download success.
     */
    private fun handleDownloadSuccess(download: Download) {
        val assetResponse = getAssetResponse(download)
        val events = assetResponse.events
        // A missing events map or on_success key triggers nothing, but the notification is still
        // shown.
        events?.get("on_success")?.handle()
        showNotification(getEpisodeTitle(download))
    }

    /**
     * On download failure.
     */
    private fun handleDownloadFailure(download: Download) {
        val assetResponse = getAssetResponse(download)
        val events = assetResponse.events
        // A missing events map or on_failed key triggers nothing, but the notification is still
        // shown.
        events?.get("on_failed")?.handle()
        showNotification(getEpisodeTitle(download))
    }

    /**
     * Request our backend API to get the DRM holder.
     * Falls back to the DRM holder of the asset response.
     */
    private fun fetchDrmHolder(assetResponse: AssetResponse): DrmHolder {
        var drmHolder: DrmHolder?
        try {
            val licenseCall = LicenseApi.getDrmLicenseCall(assetResponse.overlay)
            drmHolder = licenseCall?.execute()?.body()
        } catch (ioe: IOException) {
            Log.c(TAG, "Error while downloading DRM license: $ioe")
            drmHolder = null
        }

        // Falls back to the asset's own DRM holder when there is no call, the body is null, or an
        // IOException occurred; other exceptions propagate.
        return drmHolder ?: assetResponse.drm
    }

    /**
     * Fetch the key set id for this download.
     */
    private fun fetchLicenseKeySetId(drmParams: DrmParams, download: Download): String? {
        var licenseKeySetIdString: String? = null
        try {
            val offlineLicenseDownloader = OfflineLicenseDownloader(drmParams, AppGlobals.downloadHelper.getHttpDataSourceFactory())
            val keySetId = offlineLicenseDownloader.downloadLicense(getLicenseRequestData(download))
            // A null key set id, or an IOException below, makes this return null, and
            // createDownloadRecord then skips the record.
            if (keySetId == null) {
                return null
            }
            // This UTF-8 string is what releaseLicense turns back into bytes with getUtf8Bytes.
            licenseKeySetIdString = Util.fromUtf8Bytes(keySetId)
        } catch (e: IOException) {
            Logger.error(e, "Error while fetching license key set id")
        }

        return licenseKeySetIdString
    }

    private fun buildMultiEpisodeNotification(downloads: List<Download>, downloadCount: Int): Notification {
        // The count fills the placeholder of the string resource, e.g. 3 for three active
        // downloads.
        val message = getString(R.string.multi_episode_download, downloadCount)
        return buildNotification(downloads, message)
    }

    /**
     * Build foreground notification to be shown in downloads notification bar.
     * If we have a download we should do our best to show the episode title as message.
     */
    private fun buildSingleEpisodeNotification(downloads: List<Download>, download: Download?): Notification {
        // Without a download the notification has no sub text.
        val subText = if (download == null) null else getEpisodeTitle(download)
        return buildNotification(downloads, subText)
    }

    /**
     * Build our notification to be shown in downloads notification bar.
     * @return Notification instance.
     */
    private fun buildNotification(downloads: List<Download>, subText: String? = null): Notification = Notifications.buildDownloadNotification(this, logoDrawableId, Notifications.CHANNEL_ID_DOWNLOAD,
            generatePendingIntentToDownloadedFragment(), subText, downloads)

    /**
     * Create an intent to be started when user tap on a specific notification
     * present on all download notifications.
     * @return A PendingIntent instance.
     */
    private fun generatePendingIntentToDownloadedFragment(): PendingIntent {
        val notificationIntent = Intent(applicationContext, CastFragmentHolderActivity::class.java)
        notificationIntent.putExtra("title", getString(R.string.download_title))
        notificationIntent.putExtra("fragment_name", DownloadedEpisodesFragment::class.java.name)
        // FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_UPDATE_CURRENT alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0 and FLAG_UPDATE_CURRENT make every download notification share one
            // PendingIntent, whose extras are replaced on each call.
            PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * Update the state of the download and delete things related to it.
     */
    private fun handleDelete(download: Download) {
        // Lookup and license release need the database and network, so they run in the background;
        // the on_delete event below fires without waiting for them.
        runAsync {
            val downloadUid = getDownloadUid(download)
            val downloadItem = db.downloadItemDao().findById(downloadUid)
            // With no stored item, nothing is released and the manager is not told to delete.
            if (downloadItem != null) {
                releaseLicense(downloadItem)
                downloadToGoManager.deleteDownload(downloadItem.record.uid)
            }
        }
        val assetResponse = getAssetResponse(download)
        val events = assetResponse.events
        events?.get("on_delete")?.handle()
    }

    /**
     * Releases the license associated to a download item and deletes its data.
     * @param downloadItem Download item instance.
     */
    private fun releaseLicense(downloadItem: DownloadItem) {
        val httpDataSourceFactory = AppGlobals.downloadHelper.getHttpDataSourceFactory()
        val assetResponse = fromJson(downloadItem.record.assetJson, AssetResponse::class.java)
        // Returns before releasing the license, removing the download or deleting its rows when
        // the stored asset gives no DRM params.
        val drmParams = VideoUtils.toDrmParams(assetResponse.drm) ?: return

        val offlineLicenseDownloader = OfflineLicenseDownloader(drmParams, httpDataSourceFactory)
        val licenseKeySetId = downloadItem.record.licenseKeySetId
        try {
            val keySetId = Util.getUtf8Bytes(licenseKeySetId)
            offlineLicenseDownloader.releaseLicense(keySetId)
        } catch (e: Exception) {
            Logger.error(e, "Failed to release license %s", licenseKeySetId)
        }
        val contentId = downloadItem.record.uid
        DownloadService.sendRemoveDownload(this, DownloadEpisodeService::class.java, contentId, false)
        // Record and episode rows are removed after the ExoPlayer download, using the record uid
        // as the content id.
        db.downloadRecordDao().deleteById(contentId)
        db.downloadEpisodeDao().delete(downloadItem.episode)
        AppGlobals.downloadHelper.startDownloadService(this)
    }

    /**
     * Called from custom broadcast, when a list of download ids are passed
     * to the download service.
     * @param downloadIds Download ids.
     */
    private fun removeDownloads(downloadIds: ArrayList<String>?) {
        // Null means the intent had no uid list; nothing is removed.
        if (downloadIds == null) {
            return
        }

        runAsync {
            // Each item goes through the same release and delete steps as handleDelete.
            for (downloadItem in AppGlobals.downloadHelper.getDownloadItems(downloadIds)) {
                releaseLicense(downloadItem)
                downloadToGoManager.deleteDownload(downloadItem.record.uid)
            }
        }
    }

    /**
     * Show notification when a download is finished or has failed.
     * @param episodeTitle Title of the downloaded episode.
     */
    private fun showNotification(episodeTitle: String?) {
        val builder = Notifications.newNotificationBuilder(this, logoDrawableId, Notifications.CHANNEL_ID_DOWNLOAD,
                generatePendingIntentToDownloadedFragment(), episodeTitle)
        val notification = builder.build()
        // Fixed id 6001 differs from the foreground id 6000 given to the superclass, so the
        // ongoing notification never overwrites it, and each finished or failed download replaces
        // the previous one.
        NotificationUtil.setNotification(this, 6001, notification)
    }

    /**
     * Called while a download is queued or in progress.
     */
    private fun handleInProgress(download: Download) {
        Logger.info("In progress download ${download.percentDownloaded}%")
        runAsync {
            // Save episode details and then save record of this download.
            saveDownloadInfo(download)
            val downloadRecord = createDownloadRecord(download)

            // A null record, with no DRM params or no key set id, is never passed to the manager,
            // though the episode row saved above stays.
            downloadRecord?.let {
                // We should try to save the download using downloadToGoManager.
                downloadToGoManager.insertOrUpdateDownload(download, it.licenseKeySetId, it.licenseExpiry, it.playbackExpiry)
            }

            // Finally preload all the thumbnails.
            val assetResponse = getAssetResponse(download)
            preloadThumbnails(assetResponse.overlay.thumbnails)
        }

        // Fires right away on the calling thread, without waiting for the background saving above
        // to finish.
        val assetResponse = getAssetResponse(download)
        val events = assetResponse.events
        events?.get("in_progress")?.handle()
    }

    /**
     * Handle a download creating a [DownloadRecord] and saving it into our db.
     */
    private fun createDownloadRecord(download: Download): DownloadRecord? {
        val asset = getAssetResponse(download)
        val drm = fetchDrmHolder(asset)
        val drmParams = VideoUtils.toDrmParams(drm) ?: return null

        // This takes a while, can't be done on main thread.
        val licenseKeySetId = fetchLicenseKeySetId(drmParams, download) ?: return null

        // Expiry is now plus storageDuration scaled by 1000, e.g. 86400 gives now + 86,400,000 ms.
        // A negative percentDownloaded (unknown progress) is stored as 0.
        val record = DownloadRecord(
                getDownloadUid(download),
                getLicenseRequestData(download),
                download.request.type,
                getDownloadUri(download),
                download.state,
                if (download.percentDownloaded < 0f) 0f else download.percentDownloaded,
                download.bytesDownloaded,
                serialize(asset),
                licenseKeySetId,
                // Absolute expiry time in epoch millis.
                drm.storageDuration * 1000L + System.currentTimeMillis(),
                playbackDuration = drm.playBackDuration
        )

        db.downloadRecordDao().insertOrReplace(record)
        return record
    }

    /**
     * Persist info about downloaded item.
     */
    private fun saveDownloadInfo(download: Download) {
        val assetResponse = getAssetResponse(download)
        val metadata = assetResponse.metadata

        val item = DownloadEpisodeEntity(
                getDownloadUid(download),
                getProgramId(assetResponse.overlay),
                getEpisodeTitle(download),
                assetResponse.overlay.description,
                metadata?.get("program_category"),
                assetResponse.overlay.video.duration,
                getSubtitleStr(assetResponse.overlay),
                getPosterUrl(assetResponse.overlay))

        db.downloadEpisodeDao().insertOrReplace(item)
    }

    /**
     * Forces caching of all thumbnail sprite sheets.
     */
    private fun preloadThumbnails(thumbs: Thumbnails?) {
        // Missing thumbnails or sprite sheets simply skip preloading.
        if (thumbs != null) {
            val sprites = thumbs.spriteSheets
            if (sprites != null) {
                for (spriteSheet in sprites) {
                    val url = spriteSheet.url
                    // The empty listener discards the result; the load is only for caching.
                    ImageLoader.getInstance().loadImage(url, EmptyImageLoadingListener())
                }
            }
        }
    }

    /**
     * Update the licenses of all download records and pass the new
     * license data to the download to go manager.
     */
    private fun updateAllLicensesKeySet() {
        runAsync {
            val records = db.downloadRecordDao().findAll()
            for (record in records) {
                // The callback passes the refreshed key set id and expiries to the download to go
                // manager for each record.
                LicenseUpdater.updateLicense(
                        record,
                        db,
                        AppGlobals.downloadHelper.getHttpDataSourceFactory()) { uid, licenseKeySetId, licenseExpiry, playbackExpiry ->
                    downloadToGoManager.updateDownloadLicense(uid, licenseKeySetId, licenseExpiry, playbackExpiry)
                }
            }
        }
    }

    companion object {

        /**
         * Tag used in logs.
         */
        private val TAG = DownloadEpisodeService::class.java.simpleName

    }
}

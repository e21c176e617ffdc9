/*
 * Mirrors server recommendations into the Android TV provider as app preview channels, preview
 * programs and Watch Next programs. It also keeps a local database of channels and inserted items
 * so that a later run can delete exactly what it added. sync loads the stored state, deletes the
 * tracked programs and merges system channels that share a display name. It then refreshes channel
 * metadata, optionally clears everything when the remote version is newer, adds missing channels
 * and inserts programs, and finally rewrites the database and the stored version. tvChannels is
 * read once at construction, while recommendationItems and dbChannels are filled only by
 * loadFromDatabase, which therefore has to run before any method that reads them, as sync and
 * resetRecommendations do.
 */
package unnamed

import unnamed.Logger
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.graphics.BitmapFactory
import android.media.tv.TvContract
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.tvprovider.media.tv.BasePreviewProgram
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.Program
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import tv.molotov.android.App
import tv.molotov.model.response.WsRecommendation
import tv.molotov.model.response.WsRecommendationChannel
import tv.molotov.model.response.isValid

@RequiresApi(Build.VERSION_CODES.O)
class RecommendationChannelSync(context: Context) : BaseRecommendationSync(context) {

    /**
     * One entry per program inserted into the provider, tagged with its channelId; saveToDatabase
     * replaces the stored table with this list wholesale.
     */
    private lateinit var recommendationItems: ArrayList<RecommendationItem>
    /**
     * Maps slug to provider channel id; the watch_next entry uses the id -1 because it has no
     * provider channel.
     */
    private lateinit var dbChannels: ArrayList<DbChannel>
    /**
     * Snapshot of the provider channels taken in the constructor; merged duplicates are removed
     * from it, but channels created later in addChannelIfMissing are not added to it.
     */
    private val tvChannels: ArrayList<Channel>
    /**
     * Version of the stored recommendations, read from preferences and compared against
     * remoteVersion in sync.
     */
    private var channelVersion = 0

    private val contentResolver: ContentResolver = context.contentResolver

    init {
        tvChannels = queryTvChannels()
    }

    /**
     * Deletes the tracked Watch Next and preview programs and drops their in-memory items, but
     * does not call saveToDatabase.
     */
    override fun deleteAllPrograms() {
        deleteProgramsForChannels()
    }

    /**
     * Order matters: deletions and duplicate merging run before any insert, so the channel ids and
     * items that later steps look up are the surviving ones.
     */
    override fun sync(recommendations: HashMap<String, WsRecommendationChannel>, remoteVersion: Int) {
        loadFromDatabase()
        deleteProgramsForChannels()
        removeDuplicateChannels()
        updateChannelDetails(recommendations.values)
        // With a stored version of 3 and a remote version of 4, every program and item is cleared;
        // a later run with 4 again clears nothing, and a lower remote version also skips the clear
        // but still overwrites the stored version.
        if (remoteVersion > channelVersion) {
            clearRecommendations()
        }
        channelVersion = remoteVersion
        val featuredChannel = recommendations["featured"]
        val bookmarksChannel = recommendations["bookmarks"]
        val watchNextChannel = recommendations["watch_next"]
        // The watch next row has no preview channel of its own, so it is stored with id -1
        if (findDbChannelBySlug("watch_next") == null && watchNextChannel != null) {
            watchNextChannel.id = -1L
            addDbChannel(watchNextChannel)
        }
        // addChannelIfMissing ignores a null channel or one without items, so featured and
        // bookmarks get a row only once they have content.
        if (findDbChannelBySlug("featured") == null) {
            addChannelIfMissing(featuredChannel)
        }
        if (findDbChannelBySlug("bookmarks") == null) {
            addChannelIfMissing(bookmarksChannel)
        }
        insertChannelRecommendations(featuredChannel)
        // Bookmark items go to the Watch Next row as watchlist entries, not into the bookmarks
        // preview channel.
        insertWatchNextAndBookmarks(watchNextChannel, bookmarksChannel)
        // Runs last so that ids assigned by the provider inserts above are persisted.
        saveToDatabase()
    }

    /**
     * Linear scan in which the first matching slug wins; a null slug always yields null.
     */
    private fun findDbChannelBySlug(slug: String?): DbChannel? {
        if (slug == null) {
            return null
        }
        for (dbChannel in dbChannels) {
            if (dbChannel.slug == slug) {
                return dbChannel
            }
        }
        return null
    }

    /**
     * Returns a new list, so deleteChannelPrograms can remove entries from recommendationItems
     * while iterating the result.
     */
    private fun findRecommendationsForChannel(channel: DbChannel): List<RecommendationItem> {
        val filteredList = ArrayList<RecommendationItem>()
        for (recommendationItem in recommendationItems) {
            if (recommendationItem.channelId == channel.id) {
                filteredList.add(recommendationItem)
            }
        }
        return filteredList
    }

    private fun loadFromDatabase() {
        // Replaces both in-memory lists, discarding anything not yet saved.
        recommendationItems = ArrayList(App.database.recommendationItemDao().findAll())
        dbChannels = ArrayList(App.database.recommendationChannelDao().findAll())
        channelVersion = context.getIntPreference("key_recommendation_channel_version")
    }

    private fun queryPreviewPrograms(channel: Channel): ArrayList<Program> {
        val programs = ArrayList<Program>()
        val previewUri = TvContractCompat.buildPreviewProgramsUriForChannel(channel.id)
        contentResolver.query(previewUri, null, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                programs.add(Program.fromCursor(cursor))
            }
        }
        return programs
    }

    /**
     * Rows for which Channel.fromCursor yields null are skipped rather than added.
     */
    private fun queryTvChannels(): ArrayList<Channel> {
        val channels = ArrayList<Channel>()
        contentResolver.query(TvContract.Channels.CONTENT_URI, null, null, null, null)?.use { cursor ->
            var channel: Channel
            while (cursor.moveToNext()) {
                channel = Channel.fromCursor(cursor) ?: continue
                channels.add(channel)
            }
        }
        return channels
    }

    /**
     * Inserts nothing when the channel is null or its slug has no stored row; items failing
     * isValid are skipped one by one.
     */
    private fun insertChannelRecommendations(channel: WsRecommendationChannel?) {
        if (channel == null) {
            return
        }
        val dbChannel = findDbChannelBySlug(channel.slug) ?: return
        val id = dbChannel.id

        channel.items?.let { items ->
            var recommendation: WsRecommendation
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                recommendation = iterator.next()
                if (recommendation.isValid()) {
                    insertPreviewProgram(recommendation, id)
                }
            }
        }
    }

    /**
     * When watchNextChannel is null, the bookmarks are not inserted either.
     */
    private fun insertWatchNextAndBookmarks(watchNextChannel: WsRecommendationChannel?, bookmarksChannel: WsRecommendationChannel?) {
        if (watchNextChannel == null) {
            return
        }
        var recommendation: WsRecommendation
        if (watchNextChannel.items != null) {
            val iterator = watchNextChannel.items!!.iterator()
            while (iterator.hasNext()) {
                recommendation = iterator.next()
                if (recommendation.isValid()) {
                    insertWatchNextProgram(recommendation)
                }
            }
        }
        if (bookmarksChannel != null && bookmarksChannel.items != null) {
            val iterator: Iterator<WsRecommendation> = bookmarksChannel.items!!.iterator()
            while (iterator.hasNext()) {
                recommendation = iterator.next()
                if (recommendation.isValid()) {
                    insertWatchNextProgram(recommendation, true)
                }
            }
        }
    }

    private fun saveToDatabase() {
        val db = App.database
        val itemDao = db.recommendationItemDao()
        val channelDao = db.recommendationChannelDao()
        // Deleting first and then saving makes both tables mirror the in-memory lists exactly.
        itemDao.deleteAll()
        channelDao.deleteAll()
        channelDao.save(dbChannels)
        itemDao.save(recommendationItems)

        // If editPreferences returns null, the version is not stored and the next run compares
        // against the old value.
        context.editPreferences()?.putInt("key_recommendation_channel_version", channelVersion)?.apply()
    }

    /**
     * A provider channel is rewritten only when a server channel title equals its display name;
     * the type, name, slug and app link are all replaced.
     */
    private fun updateChannelDetails(updatedChannels: Collection<WsRecommendationChannel>) {
        for (channel in tvChannels) {
            val matching = updatedChannels.firstOrNull { it.title == channel.displayName }
            if (matching != null) {
                val builder = Channel.Builder()
                    .setType(TvContractCompat.Channels.TYPE_PREVIEW)
                    .setDisplayName(matching.title)
                    .setInternalProviderData(matching.slug)
                    .setAppLinkIntentUri(Uri.parse(DeepLinkHelper.buildPageLink("home")))
                val values = builder.build().toContentValues()
                context.contentResolver.update(TvContractCompat.buildChannelUri(channel.id), values, null, null)
            }
        }
    }

    private fun addDbChannel(recommendationChannel: WsRecommendationChannel) {
        // A channel missing any of id, slug or title gets no row.
        val id = recommendationChannel.id ?: return
        val slug = recommendationChannel.slug ?: return
        val title = recommendationChannel.title ?: return
        dbChannels.add(DbChannel(id, slug, title))
    }

    private fun addRecommendationItem(recommendation: WsRecommendation, channelId: Long) {
        // If no entity can be built, the program stays in the provider but is not tracked.
        val item = recommendation.toRecommendationEntity(channelId) ?: return
        recommendationItems.add(item)
    }

    private fun insertPreviewProgram(recommendation: WsRecommendation, channelId: Long) {
        // Skips content already tracked for this channel, so an item listed twice in one response
        // is inserted once.
        if (hasRecommendation(recommendation.id, channelId)) {
            return
        }
        val builder = fillProgramBuilder(PreviewProgram.Builder(), recommendation) ?: return
        builder.setChannelId(channelId)
        val programUri = contentResolver.insert(TvContractCompat.PreviewPrograms.CONTENT_URI, builder.build().toContentValues())
        // Throws if the provider insert returns null; internalId is set before the entity is built
        // from the recommendation.
        recommendation.internalId = ContentUris.parseId(programUri!!)
        addRecommendationItem(recommendation, channelId)
    }

    private fun insertWatchNextProgram(recommendation: WsRecommendation, bookmark: Boolean = false) {
        val watchNextDbChannel = findDbChannelBySlug("watch_next")
        // Without a stored watch_next row, nothing is inserted into Watch Next.
        if (watchNextDbChannel == null || hasRecommendation(recommendation.id, watchNextDbChannel.id)) {
            return
        }
        val builder = fillProgramBuilder(WatchNextProgram.Builder(), recommendation) ?: return

        // Converts seconds to milliseconds, for example 90 becomes 90000.
        builder.setLastEngagementTimeUtcMillis(recommendation.lastWatchDate * 1000)
        if (bookmark) {
            builder.setWatchNextType(TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_WATCHLIST)
        } else {
            builder.setWatchNextType(TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
        }
        val programUri = contentResolver.insert(TvContractCompat.WatchNextPrograms.CONTENT_URI, builder.build().toContentValues())
        recommendation.internalId = ContentUris.parseId(programUri!!)
        addRecommendationItem(recommendation, watchNextDbChannel.id)
    }

    private fun deleteChannelPrograms(channel: DbChannel) {
        // The watch_next row has no preview programs; its entries are removed by
        // removeStaleWatchNext.
        if (channel.id == -1L) {
            return
        }
        val recommendations = findRecommendationsForChannel(channel)
        for (recommendation in recommendations) {
            contentResolver.delete(TvContractCompat.buildPreviewProgramUri(recommendation.id), null, null)
            removeRecommendationItem(recommendation)
        }
    }

    @SuppressLint("RestrictedApi")
    private fun deletePreviewPrograms(channel: Channel) {
        for (program in queryPreviewPrograms(channel)) {
            contentResolver.delete(TvContractCompat.buildPreviewProgramUri(program.id), null, null)
        }
    }

    private fun deleteProgramsForChannels() {
        // Watch Next cleanup runs first, then the preview programs of each real channel.
        removeStaleWatchNext()
        for (channel in dbChannels.filter { it.id != -1L }) {
            deleteChannelPrograms(channel)
        }
    }

    @SuppressLint("RestrictedApi")
    private fun deleteWatchNextPrograms() {
        contentResolver.query(TvContractCompat.WatchNextPrograms.CONTENT_URI, null, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val program = Program.fromCursor(cursor)
                contentResolver.delete(TvContractCompat.buildWatchNextProgramUri(program.id), null, null)
                recommendationItems.removeIf { it.id == program.id }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun removeStaleWatchNext() {
        contentResolver.query(TvContractCompat.WatchNextPrograms.CONTENT_URI, null, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val program = Program.fromCursor(cursor)
                for (item in recommendationItems) {
                    // Breaking right after removeIf is required, because continuing to iterate the
                    // list just modified would throw ConcurrentModificationException. Only watch
                    // next programs that this sync tracks with a recommendation id are removed here.
                    if (item.id == program.id && item.recommendationId != null) {
                        contentResolver.delete(TvContractCompat.buildWatchNextProgramUri(program.id), null, null)
                        recommendationItems.removeIf { it.id == program.id }
                        break
                    }
                }
            }
        }
    }

    /**
     * Matches on contentId within one channel, so the same content can be present both in a
     * preview channel and in Watch Next.
     */
    private fun hasRecommendation(recommendationId: String, channelId: Long): Boolean {
        return recommendationItems.any { it.contentId == recommendationId && it.channelId == channelId }
    }

    private fun addChannelIfMissing(recommendationChannel: WsRecommendationChannel?) {
        // A missing or empty item list means no channel is created or recorded.
        if (recommendationChannel == null || ArrayUtils.isEmpty(recommendationChannel.items)) {
            return
        }
        // Reuses a system channel with the same title: its id is adopted and its old preview
        // programs are wiped, instead of creating a second channel.
        val match = tvChannels.firstOrNull { it.displayName == recommendationChannel.title }
        if (match != null) {
            Logger.info("${recommendationChannel.slug} recommendationChannel already in the system, just adding it to db")
            recommendationChannel.id = match.id
            deletePreviewPrograms(match)
            addDbChannel(recommendationChannel)
            return
        }
        Logger.info("creating ${recommendationChannel.slug} recommendationChannel")
        val builder = Channel.Builder()
            .setType(TvContractCompat.Channels.TYPE_PREVIEW)
            .setDisplayName(recommendationChannel.title)
            .setInternalProviderData(recommendationChannel.slug)
            .setAppLinkIntentUri(Uri.parse(DeepLinkHelper.buildPageLink("home")))
        val channel = builder.build()
        val channelUri = context.contentResolver.insert(TvContractCompat.Channels.CONTENT_URI, channel.toContentValues())
        // Throws if the channel insert returns null; the browsable request and the logo both need
        // the new id.
        val channelId = ContentUris.parseId(channelUri!!)
        TvContractCompat.requestChannelBrowsable(context, channelId)
        val logo = BitmapFactory.decodeResource(context.resources, R.drawable.ic_channel_logo)
        ChannelLogoUtils.storeChannelLogo(context, channelId, logo)
        recommendationChannel.id = channelId
        addDbChannel(recommendationChannel)
    }

    /**
     * Returns null when there is no image, in which case callers insert nothing.
     */
    private fun <T : BasePreviewProgram.Builder<T>> fillProgramBuilder(programBuilder: T, recommendation: WsRecommendation): T? {
        val image = recommendation.imageUrl
        if (image == null) {
            Logger.warn("Image from recommendation ${ActionSerializer.serialize(recommendation)} is null")
            return null
        }
        // A missing duration counts as 0; for example, 5400 seconds becomes 5400000 milliseconds
        // below.
        val duration = recommendation.duration ?: 0L
        programBuilder.setPosterArtAspectRatio(TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_2_3)
        // Only an explicit true marks a movie; null or false builds an episode with whatever
        // numbers are present.
        if (recommendation.isMonoEpisode == true) {
            programBuilder.setType(TvContractCompat.PreviewProgramColumns.TYPE_MOVIE)
        } else {
            programBuilder.setType(TvContractCompat.PreviewProgramColumns.TYPE_TV_EPISODE)
            val episodeNumber = recommendation.episodeNumber
            if (episodeNumber != null) {
                programBuilder.setEpisodeNumber(episodeNumber)
            }
            val seasonNumber = recommendation.seasonNumber
            if (seasonNumber != null) {
                programBuilder.setSeasonNumber(seasonNumber)
            }
            programBuilder.setEpisodeTitle(recommendation.episodeTitle)
        }
        val previewUrl = recommendation.previewUrl
        if (!TextUtils.isEmpty(previewUrl)) {
            programBuilder.setPreviewVideoUri(Uri.parse(previewUrl))
        }
        programBuilder.setInternalProviderId(recommendation.id)
        programBuilder.setTitle(recommendation.title)
        programBuilder.setDurationMillis(duration.let { (it * 1000L).toInt() })
        programBuilder.setLastPlaybackPositionMillis(recommendation.lastPlaybackPosition * 1000)
        programBuilder.setDescription(recommendation.description)
        programBuilder.setPosterArtUri(Uri.parse(image))
        programBuilder.setIntentUri(Uri.parse(recommendation.deeplink))

        return programBuilder
    }

    /**
     * Keeps the first channel with this name in tvChannels order. For example, with ids 5 and 9
     * both named Featured and a stored row (9, featured), channel 9 is deleted and the stored row
     * becomes (5, featured).
     */
    private fun mergeDuplicateChannels(channel: Channel) {
        // filter returns a new list, so removing from tvChannels inside the loop does not disturb
        // the iteration.
        val matches = tvChannels.filter { it.displayName == channel.displayName }
        val duplicates = ArrayList(matches)
        if (duplicates.size <= 1) {
            return
        }

        // Keep the first channel with this name, drop the others from the system
        for (channel2 in duplicates.drop(1)) {
            context.contentResolver.delete(TvContractCompat.buildChannelUri(channel2.id), null, null)
            tvChannels.remove(channel2)
        }

        val dbMatches = dbChannels.filter { it.title == channel.displayName }
        val dbChannel = dbMatches.firstOrNull() ?: return
        // All stored rows with this title collapse into one that carries the surviving id and the
        // first row's slug.
        dbChannels.removeAll(dbMatches)
        dbChannels.add(DbChannel(channel.id, dbChannel.slug, channel.displayName))
    }

    private fun removeDuplicateChannels() {
        val seenNames = HashSet<String>()
        val uniqueChannels = ArrayList<Channel>()
        for (channel in tvChannels) {
            // HashSet.add returns false for a name already seen, so only the first channel of each
            // name is kept.
            if (seenNames.add(channel.displayName)) {
                uniqueChannels.add(channel)
            }
        }
        // Merging runs only when at least one display name repeats.
        if (uniqueChannels.size != tvChannels.size) {
            for (uniqueChannel in uniqueChannels) {
                mergeDuplicateChannels(uniqueChannel)
            }
        }
    }

    /**
     * Clears the provider and the in-memory items but does not save, so the stored tables keep
     * their old rows until the next sync.
     */
    fun resetRecommendations() {
        loadFromDatabase()
        clearRecommendations()
    }

    private fun clearRecommendations() {
        // Preview programs of every provider channel are deleted, including channels without a
        // stored row.
        deleteWatchNextPrograms()
        for (tvChannel in tvChannels) {
            deletePreviewPrograms(tvChannel)
        }
        recommendationItems.clear()
    }

    private fun removeRecommendationItem(recommendation: RecommendationItem) {
        // Removes only the first element equal to the given item.
        recommendationItems.remove(recommendation)
    }

    companion object {
        private val TAG = RecommendationChannelSync::class.java.simpleName
    }
}

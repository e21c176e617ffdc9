/*
 * Keeps per-user flags for people, programs, episodes and episode positions in one in-memory
 * cache, keyed by channel id plus program or episode id, and answers queries from it. Lookups
 * never return null: a missing video or a missing entry yields a freshly built default object. The
 * load methods clear one category before refilling it, while the update methods merge single
 * action responses into what is cached. resetCache swaps in an empty cache; clearDatabase clears
 * the database tables through AsyncRunner and leaves the cache untouched.
 */
package unnamed

import unnamed.Logger
import tv.molotov.db.MolotovDb
import tv.molotov.model.IEntity
import tv.molotov.model.action.EpisodePositions
import tv.molotov.model.action.UserDataEpisode
import tv.molotov.model.action.UserDataPerson
import tv.molotov.model.action.UserDataProgram
import tv.molotov.model.business.Episode
import tv.molotov.model.business.VideoContent
import tv.molotov.model.response.PersonActionResponse
import tv.molotov.model.response.ProgramActionResponse

object UserDataStore {

    private val TAG = UserDataStore::class.java.simpleName
    /**
     * A var so that resetCache can replace it; every method reads whichever instance is current.
     */
    private var cache = UserDataCache()

    private fun flushDatabase() {
        MolotovDb.INSTANCE.clearAllTables()
    }

    fun clearDatabase() = AsyncRunner.execute { flushDatabase() }

    fun isEpisodeRecordedOrScheduled(videoContent: VideoContent?): Boolean {
        // Episodes count when recorded or scheduled for recording; any other content, null
        // included, is judged by its program's bookmark flag.
        return if (videoContent is Episode) {
            val episodeUserData = getEpisodeUserData(videoContent)
            episodeUserData.isRecorded || episodeUserData.isRecordScheduled
        } else {
            val programUserData = getVideoProgramUserData(videoContent)
            programUserData.isBookmarked
        }
    }

    fun isFollowed2(content: IEntity?): Boolean {
        val followed2 = getPersonUserData(content?.id).isFollowed
        return followed2
    }

    fun isLiked(videoContent: VideoContent?): Boolean {
        val isLiked = getVideoProgramUserData(videoContent).isLiked
        return isLiked
    }

    fun isRecorded(videoContent: VideoContent?): Boolean {
        val episodeUserData = getEpisodeUserData(videoContent)
        return episodeUserData.isRecorded
    }

    /**
     * action is not used here; a null response is logged and ignored.
     */
    fun updatePersonData(data: PersonActionResponse?, action: Int) {
        if (data == null) {
            Logger.log("update(PersonActionResponse) - data is null")
            return
        }
        cache.putPerson(data.personId, data.personUserData)
    }

    fun updateProgramData(data: ProgramActionResponse?, action: Int) {
        if (data == null) {
            Logger.log("update(ProgramActionResponse) - data is null")
            return
        }
        // The data usage metrics are stored before the user data, whether or not any cached value
        // changes.
        UserCache.setDataUsage(data.metrics)
        updateProgramUserData(data)
    }

    private fun updateProgramUserData(data: ProgramActionResponse): Boolean {
        val channelId = data.channelId
        var result = cache.putProgram(channelId, data.programId, data.programUserData)
        val episodesUserData = data.episodesUserData ?: return result
        val iterator = episodesUserData.keys.iterator()
        while (iterator.hasNext()) {
            val episodeId = iterator.next()
            // putEpisode is evaluated before "|| result", so every episode is stored even after
            // result is true. The continue branch leaves result unchanged. For example, program
            // false, then episodes false and true gives true.
            result = if (cache.putEpisode(channelId, episodeId, episodesUserData[episodeId]) || result) {
                true
            } else {
                continue
            }
        }
        return result
    }

    fun saveWatchProgress(videoContent: VideoContent?): Boolean {
        // Saves only a positive progress that differs from the stored position. For example,
        // progress 120 over a stored 90 writes 120 and returns true, and a second call with 120
        // returns false.
        var isSaved = false
        val video = videoContent?.video
        if (video != null) {
            val watchProgressSeconds = video.watchProgressSeconds
            if (watchProgressSeconds > 0L) {
                // When nothing is cached this is a new default object, which is then filled and
                // put into the cache.
                val episodePositions = getEpisodePositions(videoContent)
                if (episodePositions.watchPositionSeconds != watchProgressSeconds) {
                    episodePositions.watchPositionSeconds = watchProgressSeconds
                    cache.putEpisodePositions(video.channelId, video.episodeId, episodePositions)
                    isSaved = true
                }
            }
        }
        return isSaved
    }

    fun getEpisodePositions(videoContent: VideoContent?): EpisodePositions {
        val video = videoContent?.video
        if (video != null) {
            return cache.getEpisodePositions(video.channelId, video.episodeId) ?: EpisodePositions()
        }
        return EpisodePositions()
    }

    /**
     * Gives "-1" when the content, its video or its programId is missing.
     */
    fun getVideoProgramId(videoContent: VideoContent?): String = videoContent?.video?.programId ?: "-1"

    fun getVideoProgramUserData(videoContent: VideoContent?): UserDataProgram {
        val userData = videoContent?.video?.let {
            getProgramUserData(it.channelId, it.programId)
        }
        return userData ?: UserDataProgram()
    }

    fun resetCache() {
        cache = UserDataCache()
    }

    /**
     * Replaces all episode data: outer keys are channel ids and inner keys are episode ids. A null
     * map leaves the episode data cleared.
     */
    fun loadEpisodeUserData(episodeUserDataMap: HashMap<String, HashMap<String, UserDataEpisode>>?) {
        cache.clearEpisodes()
        if (episodeUserDataMap != null) {
            for ((channelId, userDataMap) in episodeUserDataMap) {
                for ((episodeId, userData) in userDataMap) {
                    cache.putEpisode(channelId, episodeId, userData)
                }
            }
        }
    }

    /** A friend's user data, kept with the people's (a later page overwrites the same id). */
    fun putFriend(friendId: String, userData: UserDataPerson?) {
        cache.putPerson(friendId, userData)
    }

    /**
     * Clears before loading, so a null map leaves no person data loaded.
     */
    fun loadPersonUserData(personUserDataMap: HashMap<String, UserDataPerson>?) {
        cache.clearPersons()
        if (personUserDataMap != null) {
            for ((personId, userData) in personUserDataMap) {
                cache.putPerson(personId, userData)
            }
        }
    }

    /**
     * Outer keys are channel ids and inner keys are program ids; a null map leaves the program
     * data cleared.
     */
    fun loadProgramUserData(programUserDataMap: HashMap<String, HashMap<String, UserDataProgram>>?) {
        cache.clearPrograms()
        if (programUserDataMap != null) {
            for ((channelId, userDataMap) in programUserDataMap) {
                for ((programId, userData) in userDataMap) {
                    cache.putProgram(channelId, programId, userData)
                }
            }
        }
    }

    fun getProgramUserData(channelId: String, programId: String): UserDataProgram {
        return cache.getProgram(channelId, programId) ?: UserDataProgram()
    }

    fun getPersonUserData(personId: String?): UserDataPerson {
        return cache.getPerson(personId) ?: UserDataPerson()
    }

    /**
     * A missing video and an uncached episode both give a new default, so callers can read the
     * flags directly.
     */
    fun getEpisodeUserData(videoContent: VideoContent?): UserDataEpisode {
        val video = videoContent?.video
        if (video != null) {
            val episode = cache.getEpisode(video.channelId, video.episodeId)
            return episode ?: UserDataEpisode()
        }
        return UserDataEpisode()
    }
}

/*
 * Every put goes through update, which stores the value and reports whether the key was new or
 * held an unequal value. Episodes, programs and positions share the "channelId/id" key form but
 * live in separate maps, so equal pairs never collide across kinds.
 */
package unnamed

import tv.molotov.model.action.EpisodePositions
import tv.molotov.model.action.UserDataEpisode
import tv.molotov.model.action.UserDataPerson
import tv.molotov.model.action.UserDataProgram

/**
 * In-memory user data of UserDataStore: episodes, programs and watch positions keyed by channel
 * and id, persons by id. A put returns true when it changed the stored value.
 */
class UserDataCache {
    private val episodes = HashMap<String, UserDataEpisode?>()
    private val programs = HashMap<String, UserDataProgram?>()
    private val persons = HashMap<String, UserDataPerson?>()
    private val positions = HashMap<String, EpisodePositions>()

    /**
     * A null turns into the text "null": key(null, "7") gives "null/7", so all null channels with
     * the same id share one entry.
     */
    private fun key(channelId: String?, id: String?) = "$channelId/$id"

    private fun <T> HashMap<String, T>.update(key: String, value: T): Boolean {
        // containsKey is needed because get returns null both for a missing key and for a stored
        // null. Putting null on a new key counts as a change; putting it again does not.
        val changed = !containsKey(key) || this[key] != value
        this[key] = value
        return changed
    }

    fun putEpisode(channelId: String?, episodeId: String?, data: UserDataEpisode?) = episodes.update(key(channelId, episodeId), data)
    fun putProgram(channelId: String?, programId: String?, data: UserDataProgram?) = programs.update(key(channelId, programId), data)
    /**
     * A null personId becomes "null" here, the same key that getPerson(null) reads.
     */
    fun putPerson(personId: String?, data: UserDataPerson?) = persons.update(personId.toString(), data)
    fun putEpisodePositions(channelId: String?, episodeId: String?, data: EpisodePositions) = positions.update(key(channelId, episodeId), data)

    fun getEpisode(channelId: String?, episodeId: String?): UserDataEpisode? = episodes[key(channelId, episodeId)]
    fun getProgram(channelId: String?, programId: String?): UserDataProgram? = programs[key(channelId, programId)]
    fun getPerson(personId: String?): UserDataPerson? = persons[personId.toString()]
    fun getEpisodePositions(channelId: String?, episodeId: String?): EpisodePositions? = positions[key(channelId, episodeId)]

    fun clearEpisodes() = episodes.clear()
    fun clearPrograms() = programs.clear()
    fun clearPersons() = persons.clear()
}

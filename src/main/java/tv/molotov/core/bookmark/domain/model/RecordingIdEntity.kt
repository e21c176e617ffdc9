/*
 * Tags a recording id string as either a program id or an episode id.
 */
package tv.molotov.core.bookmark.domain.model

sealed class RecordingIdEntity(
    val id: String
) {

    class ProgramId(id: String) : RecordingIdEntity(id)

    class EpisodeId(id: String) : RecordingIdEntity(id)
}

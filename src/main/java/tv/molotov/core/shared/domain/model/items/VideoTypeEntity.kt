/*
 * Enumerates the kinds of video an item can represent.
 */
package tv.molotov.core.shared.domain.model.items

enum class VideoTypeEntity {
    BROADCAST, CHANNEL, CONTINUE_WATCHING, EXTERNAL_VOD, RECORD, VOD, TRAILER, HOT_RECORD, HOT_REPLAY, REPLAY
}

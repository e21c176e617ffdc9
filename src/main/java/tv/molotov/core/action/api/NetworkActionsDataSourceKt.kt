/*
 * Maps the user-actions network models returned by the actions API into domain and data entities,
 * and maps the domain video type to its API counterpart. toUserActions flattens the nested
 * per-channel maps into flat lists, carrying each map key into the resulting model as its channel
 * or item id. toPersonAction and toProgramAction convert single-action responses and share the
 * private per-entry converters.
 */
package tv.molotov.core.action.api

import tv.molotov.core.action.api.model.response.PersonActionNetworkModel
import tv.molotov.core.action.api.model.response.ProgramActionNetworkModel
import tv.molotov.core.action.api.model.response.UserActionsEpisodeNetworkModel
import tv.molotov.core.action.api.model.response.UserActionsNetworkModel
import tv.molotov.core.action.api.model.response.UserActionsPersonNetworkModel
import tv.molotov.core.action.api.model.response.UserActionsProgramNetworkModel
import tv.molotov.core.shared.api.model.items.VideoType
import tv.molotov.core.shared.domain.model.items.VideoTypeEntity
import unnamed.EpisodeUserActions
import unnamed.PersonActionDataModel
import unnamed.PersonUserActions
import unnamed.ProgramActionEntity
import unnamed.ProgramModel
import unnamed.UserActionsEntity

internal fun UserActionsNetworkModel.toUserActions(): UserActionsEntity {
    // Only the keys of entries whose followed flag is set become followedPeoplesIds. A
    // null map gives an empty set.
    val personActions = personUserActionsMap?.filterValues { it.followed }?.keys?.toSet().orEmpty()

    // Outer keys are channel ids and inner keys are program ids, so 2 channels holding 3 and 1
    // programs yield 4 ProgramModel entries. A null outer map gives an empty list.
    val programActions = programUserActionsMap?.flatMap { (channelId, program) ->
        program.map { (programId, actions) ->
            actions.toProgramActions(channelId = channelId, programId = programId)
        }
    }.orEmpty()

    // The same flattening applies to episodes, keyed by channel and then by episode id.
    val episodeActions = episodeUserActionsMap?.flatMap { (channelId, episode) ->
        episode.map { (episodeId, actions) ->
            actions.toEpisodeActions(channelId = channelId, episodeId = episodeId)
        }
    }.orEmpty()

    return UserActionsEntity(
        followedPeopleIds = personActions,
        programActions = programActions,
        episodeActions = episodeActions,
    )
}

/**
 * The recorded and scheduled flags are renamed with an is prefix, while the watch state passes
 * through unchanged.
 */
private fun UserActionsEpisodeNetworkModel.toEpisodeActions(channelId: String, episodeId: String): EpisodeUserActions {
    return EpisodeUserActions(
        channelId = channelId,
        episodeId = episodeId,
        isRecorded = recorded,
        isRecordScheduled = recordScheduled,
        isWatched = isWatched,
        watchProgress = watchProgress,
    )
}

private fun UserActionsPersonNetworkModel.toPersonActions(): PersonUserActions {
    return PersonUserActions(followed)
}

/**
 * Renames the network flags into the model: hasRecordScheduled becomes hasScheduledRecordings, and
 * favorited becomes isListed.
 */
private fun UserActionsProgramNetworkModel.toProgramActions(channelId: String, programId: String): ProgramModel {
    return ProgramModel(
        channelId = channelId,
        programId = programId,
        hasSmartRecordFlag = hasSmartRecordFlag,
        hasRecordings = hasRecordings,
        hasScheduledRecordings = hasRecordScheduled,
        isLiked = liked,
        isListed = favorited,
    )
}

internal fun PersonActionNetworkModel.toPersonAction(): PersonActionDataModel {
    return PersonActionDataModel(
        personId = personId,
        personUserActions = personUserActions.toPersonActions(),
    )
}

/**
 * meta takes only the label of the first executed action and is null when executeActions is null
 * or empty. The program and episode parts stay null when the response omits them, rather than
 * becoming empty.
 */
internal fun ProgramActionNetworkModel.toProgramAction(): ProgramActionEntity {
    return ProgramActionEntity(
        channelId = channelId,
        programId = programId,
        meta = executeActions?.firstOrNull()?.label,
        userActionsProgramModel = programUserActions?.toProgramActions(
            channelId = channelId,
            programId = programId
        ),
        userActionsEpisodes = episodesUserActions?.map { (episodeId, actions) ->
            // Each episode takes its episodeId from the episode map key.
            actions.toEpisodeActions(channelId = channelId, episodeId = episodeId)
        }
    )
}

/**
 * The when has no else branch, so adding a VideoTypeEntity value stops compilation until that
 * value gets a mapping here.
 */
internal fun VideoTypeEntity.toVideoType(): VideoType {
    return when (this) {
        VideoTypeEntity.BROADCAST -> VideoType.BROADCAST
        VideoTypeEntity.CHANNEL -> VideoType.CHANNEL
        VideoTypeEntity.CONTINUE_WATCHING -> VideoType.CONTINUE_WATCHING
        VideoTypeEntity.EXTERNAL_VOD -> VideoType.EXTERNAL_VOD
        VideoTypeEntity.RECORD -> VideoType.RECORD
        VideoTypeEntity.VOD -> VideoType.VOD
        VideoTypeEntity.TRAILER -> VideoType.TRAILER
        VideoTypeEntity.HOT_RECORD -> VideoType.HOT_RECORD
        VideoTypeEntity.HOT_REPLAY -> VideoType.HOT_REPLAY
        VideoTypeEntity.REPLAY -> VideoType.REPLAY
    }
}

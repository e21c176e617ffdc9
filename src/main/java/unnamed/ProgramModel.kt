package unnamed

/**
 * The user's state on a program of a channel (from the API's `user_data_programs`): smart record
 * (bookmarked), recordings, scheduled recordings, like and favourite.
 */
data class ProgramModel(
    val channelId: String,
    val programId: String,
    val hasSmartRecordFlag: Boolean,
    val hasRecordings: Boolean,
    val hasScheduledRecordings: Boolean,
    val isLiked: Boolean,
    val isListed: Boolean,
    /** The program's data carry no watched flag, so a program is watched only when set here. */
    val isWatched: Boolean = false,
) {
    val id get() = programId
    val isFavorite get() = isListed
    val isSmartRecordScheduled get() = hasSmartRecordFlag
    val isRecordingSet get() = hasRecordings
    val isReminderSet get() = hasScheduledRecordings
    /** A program under smart record has its episodes recorded, so the user can record it. */
    val canRecord get() = hasSmartRecordFlag
}

/** The domain's name for a program's user state. */
typealias ProgramAction = ProgramModel

/** A person's user state: whether the user follows them. */
data class PersonUserActions(val isFollowed: Boolean)

/** The user's actions: followed people, and the state of each program and episode. */
data class UserActionsEntity(
    val followedPeopleIds: Set<String>,
    val programActions: List<ProgramModel>,
    val episodeActions: List<EpisodeUserActions>,
)

/** The data layer's user actions are the domain's as they are. */
object UserActionsMapper {
    fun map(entity: UserActionsEntity): UserActionsEntity = entity.identity()
}

/** An action's result is handed to the domain as it is. */
object ProgramActionMapper {
    fun map(entity: ProgramActionEntity): ProgramActionEntity = entity
}

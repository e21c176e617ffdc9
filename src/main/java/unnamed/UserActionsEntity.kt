package unnamed

/** The domain's name for a program's user state. */
typealias ProgramAction = ProgramModel

/**
 * Whether the user's entry on a program lets them record it whatever their rights: a smart
 * recording, or a recording made or scheduled, keeps the remove items reachable (as
 * [EpisodeUserActions.isRecordedOrScheduled] does for an episode).
 */
val ProgramModel.canRecord get() = hasSmartRecordFlag || hasRecordings || hasScheduledRecordings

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
    fun map(entity: UserActionsEntity): UserActionsEntity = entity
}

/** An action's result is handed to the domain as it is. */
object ProgramActionMapper {
    fun map(entity: ProgramActionEntity): ProgramActionEntity = entity
}

package unnamed

/**
 * The user's state on a program of a channel, from the program actions: smart recording,
 * recordings made and scheduled, liked and listed (in the favorites).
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
)

package unnamed

/**
 * The result of an action on a program (like, record...): the user's new state on the program and
 * on its episodes, and the label of the first action the server returned.
 */
data class ProgramActionEntity(
    val channelId: String,
    val programId: String,
    val meta: String?,
    val userActionsProgramModel: ProgramModel?,
    val userActionsEpisodes: List<EpisodeUserActions>?
)

/*
 * A mutable holder that the view model's combine chain fills one field per step; reading a
 * lateinit field before its step has set it throws.
 */
package unnamed

internal class ShortcutEntities {

    lateinit var shortcutParams: ShortcutDialogParams

    lateinit var references: References

    var accessibilityActions: AccessibilityActionsEntity? = null

    lateinit var programActionsList: List<ProgramAction>

    lateinit var episodeActionsList: List<EpisodeUserActions>

    lateinit var userRights: UserRights

    lateinit var user: UserEntity
}

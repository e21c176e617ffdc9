package tv.molotov.designSystem.shortcut

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.AccessibilityActions
import unnamed.Drawables
import unnamed.ShortcutCustomAction
import unnamed.Strings

/**
 * This sealed class represents an item of the shortcut modal.
 *
 * @property title a string used to present this shortcut to the user.
 * @property subtitle an optional string used to give more information about this shortcut to the
 * user.
 * @property iconRes this item icon resource id, see [loadIcon].
 */
sealed class ShortcutItemUiModel(
    val title: String,
    val subtitle: String? = null,
    @DrawableRes private val iconRes: Int,
    val onClick: () -> Unit
) {
    /**
     * The icon is resolved on every call against the given context, so that context's theme and
     * configuration apply. No drawable is cached between calls.
     */
    fun loadIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, iconRes)

    /**
     * LockScheduleRecord has the same title and icon as ScheduleRecord, and its onClick does
     * nothing. A type check is the only way to tell the two apart here, so code that needs to show
     * the disabled state has to go through this check.
     */
    fun isLockScheduleRecord(): Boolean = this is LockScheduleRecord

    /**
     * This action is used to play the program related to this item, [isLive] tells if the content
     * is live, defining the [Play] title.
     */
    data class Play internal constructor(
        private val isLive: Boolean,
        private val accessibilityActions: AccessibilityActions,
        private val backendActions: List<BackendActionEntity>?,
        private val onShortcutClick: (ShortcutAction) -> Unit
    ) : ShortcutItemUiModel(
        title = (if (isLive) accessibilityActions.livePlay() else accessibilityActions.play()).label(),
        iconRes = Drawables.ic_play,
        onClick = {
            backendActions
                ?.firstOrNull { it is BackendActionEntity.PlayRequest && it.type == BackendActionEntity.PlayRequest.Type.PLAY }
                ?.let { onShortcutClick.invoke(ShortcutAction.BackendAction(it)) }
        }
    )

    /** This action is used to play the program related to this item from a start over. */
    data class StartOver internal constructor(
        private val accessibilityActions: AccessibilityActions,
        private val backendActions: List<BackendActionEntity>?,
        private val onShortcutClick: (ShortcutAction) -> Unit
    ) : ShortcutItemUiModel(
        title = accessibilityActions.startOver().label(),
        iconRes = Drawables.ic_start_over,
        onClick = {
            backendActions?.firstOrNull { it is BackendActionEntity.PlayRequest && it.type == BackendActionEntity.PlayRequest.Type.START_OVER }
                ?.let { onShortcutClick.invoke(ShortcutAction.BackendAction(it)) }
        }
    )

    /** This action is a disabled cta for record lock. */
    data class LockScheduleRecord(
        private val accessibilityActions: AccessibilityActions
    ) : ShortcutItemUiModel(
        title = accessibilityActions.scheduleRecord().label(),
        iconRes = Drawables.ic_record,
        onClick = {}
    )

    /** This action is used to schedule a record for the given [program]. */
    data class ScheduleRecord internal constructor(
        private val program: ItemEntity.Program,
        private val accessibilityActions: AccessibilityActions,
        private val onShortcutClick: (ShortcutAction) -> Unit
    ) : ShortcutItemUiModel(
        title = accessibilityActions.scheduleRecord().label(),
        iconRes = Drawables.ic_record,
        onClick = { onShortcutClick.invoke(ShortcutAction.ScheduleRecordAction(program)) }
    )

    /** This action is used to remove a scheduled record for the given [program]. */
    data class RemoveScheduledRecord internal constructor(
        private val program: ItemEntity.Program,
        private val accessibilityActions: AccessibilityActions,
        private val onShortcutClick: (ShortcutAction) -> Unit
    ) : ShortcutItemUiModel(
        title = accessibilityActions.removeScheduledRecord().label(),
        iconRes = Drawables.ic_delete,
        onClick = { onShortcutClick.invoke(ShortcutAction.RemoveScheduledRecordAction(program)) }
    )

    /** This action is used to remove a record for the given [program]. */
    data class RemoveRecord internal constructor(
        private val program: ItemEntity.Program,
        private val accessibilityActions: AccessibilityActions,
        private val onShortcutClick: (ShortcutAction) -> Unit
    ) : ShortcutItemUiModel(
        title = accessibilityActions.removeRecord().label(),
        iconRes = Drawables.ic_delete,
        onClick = { onShortcutClick.invoke(ShortcutAction.DeleteRecordAction(program)) }
    )

    /** This action is used to remove a smart record for the given [program]. */
    data class RemoveSmartRecord internal constructor(
        private val program: ItemEntity.Program,
        private val accessibilityActions: AccessibilityActions,
        private val onShortcutClick: (ShortcutAction) -> Unit
    ) : ShortcutItemUiModel(
        title = accessibilityActions.removeSmartRecord().label(),
        iconRes = Drawables.ic_delete,
        onClick = { onShortcutClick.invoke(ShortcutAction.RemoveSmartRecordAction(program)) }
    )

    /** This action is used to smart record for the given [program]. */
    data class SmartRecord internal constructor(
        private val program: ItemEntity.Program,
        private val resources: Resources,
        private val accessibilityActions: AccessibilityActions,
        private val onShortcutClick: (ShortcutAction) -> Unit
    ) : ShortcutItemUiModel(
        title = accessibilityActions.smartRecord().label(),
        subtitle = resources.getString(Strings.smart_record_subtitle),
        iconRes = Drawables.ic_smart_record,
        onClick = { onShortcutClick.invoke(ShortcutAction.SmartRecordAction(program)) }
    )

    /** This action is used to recommend the given [program]. */
    data class Recommend internal constructor(
        private val program: ItemEntity.Program,
        private val accessibilityActions: AccessibilityActions,
        private val onShortcutClick: (ShortcutAction) -> Unit
    ) : ShortcutItemUiModel(
        title = accessibilityActions.recommend().label(),
        iconRes = Drawables.ic_recommend,
        onClick = { onShortcutClick.invoke(ShortcutAction.LikeAction(program)) }
    )

    /** This action is used to resume watching the program related to this item. */
    data class ResumeWatching internal constructor(
        private val accessibilityActions: AccessibilityActions,
        private val backendActions: List<BackendActionEntity>?,
        private val onShortcutClick: (ShortcutAction) -> Unit
    ) : ShortcutItemUiModel(
        title = accessibilityActions.resumeWatching().label(),
        iconRes = Drawables.ic_play,
        onClick = {
            backendActions
                ?.firstOrNull { it is BackendActionEntity.PlayRequest && it.type == BackendActionEntity.PlayRequest.Type.CONTINUE_WATCHING }
                ?.let { onShortcutClick.invoke(ShortcutAction.BackendAction(it)) }
        }
    )

    /**
     * This action is used to remove from ResumeWatching the program related to this item.
     */
    data class RemoveResumeWatching internal constructor(
        private val program: ItemEntity.Program,
        private val accessibilityActions: AccessibilityActions,
        private val onShortcutClick: (ShortcutAction) -> Unit
    ) : ShortcutItemUiModel(
        title = accessibilityActions.removeResumeWatching().label(),
        iconRes = Drawables.ic_remove_resume_watching,
        onClick = { onShortcutClick.invoke(ShortcutAction.RemoveResumeWatchingAction(program)) }
    )

    /** This action is used to add the program related to this item to your favorites. */
    data class AddToFavorite internal constructor(
        private val program: ItemEntity.Program,
        private val accessibilityActions: AccessibilityActions,
        private val onShortcutClick: (ShortcutAction) -> Unit
    ) : ShortcutItemUiModel(
        title = accessibilityActions.addToFavorite().label(),
        iconRes = Drawables.ic_favorite,
        onClick = { onShortcutClick.invoke(ShortcutAction.AddToFavoriteAction(program)) }
    )

    /**
     * This action is used to remove from your favorites the program related to this item.
     */
    data class RemoveFromFavorite internal constructor(
        private val program: ItemEntity.Program,
        private val accessibilityActions: AccessibilityActions,
        private val onShortcutClick: (ShortcutAction) -> Unit
    ) : ShortcutItemUiModel(
        title = accessibilityActions.removeFromFavorite().label(),
        iconRes = Drawables.ic_delete,
        onClick = { onShortcutClick.invoke(ShortcutAction.RemoveFromFavoriteAction(program)) }
    )

    /** This action is used to execute the given [customAction]. */
    data class CustomAction internal constructor(
        private val customAction: ShortcutCustomAction,
        private val onShortcutClick: (ShortcutAction) -> Unit
    ) : ShortcutItemUiModel(
        title = customAction.title(),
        iconRes = customAction.iconRes(),
        onClick = { onShortcutClick.invoke(ShortcutAction.CustomActionClick(customAction.action())) }
    )

    /**
     * Represent the action associated to a shortcut.
     */
    sealed class ShortcutAction {
        // Emitted only by Play, StartOver and ResumeWatching, each carrying the first PlayRequest
        // in its backendActions whose type matches (PLAY, START_OVER or CONTINUE_WATCHING). If the
        // list is null, empty or has no such entry, the click emits nothing at all, so the
        // listener never sees an empty or fallback action. This is the one subclass that keeps the
        // generated toString.
        data class BackendAction internal constructor(val action: BackendActionEntity) : ShortcutAction()
        // Emitted by Recommend, so a recommend click reaches the listener as a like. Like the
        // subclasses below it, its toString drops the "Action" suffix, printing
        // "Like(program=...)" where the generated toString would print "LikeAction(program=...)".
        // Log or test output that matches on these strings relies on the short names.
        data class LikeAction internal constructor(val program: ItemEntity.Program) : ShortcutAction() {
            override fun toString(): String = "Like(program=$program)"
        }
        data class ScheduleRecordAction internal constructor(val program: ItemEntity.Program) : ShortcutAction() {
            override fun toString(): String = "ScheduleRecord(program=$program)"
        }
        data class SmartRecordAction internal constructor(val program: ItemEntity.Program) : ShortcutAction() {
            override fun toString(): String = "SmartRecord(program=$program)"
        }
        // Emitted by RemoveRecord, whose name differs from this one. The printed text is
        // "DeleteRecord(...)", not "RemoveRecord(...)".
        data class DeleteRecordAction internal constructor(val program: ItemEntity.Program) : ShortcutAction() {
            override fun toString(): String = "DeleteRecord(program=$program)"
        }
        data class RemoveScheduledRecordAction internal constructor(val program: ItemEntity.Program) : ShortcutAction() {
            override fun toString(): String = "RemoveScheduledRecord(program=$program)"
        }
        // Emitted by RemoveSmartRecord. Smart and plain records use separate removal actions even
        // though both items show ic_delete.
        data class RemoveSmartRecordAction internal constructor(val program: ItemEntity.Program) : ShortcutAction() {
            override fun toString(): String = "RemoveSmartRecord(program=$program)"
        }
        // Emitted by RemoveResumeWatching. It carries the program, unlike ResumeWatching, which
        // forwards a backend play request instead.
        data class RemoveResumeWatchingAction internal constructor(val program: ItemEntity.Program) : ShortcutAction() {
            override fun toString(): String = "RemoveResumeWatching(program=$program)"
        }
        data class AddToFavoriteAction internal constructor(val program: ItemEntity.Program) : ShortcutAction() {
            override fun toString(): String = "AddToFavorite(program=$program)"
        }
        data class RemoveFromFavoriteAction internal constructor(val program: ItemEntity.Program) : ShortcutAction() {
            override fun toString(): String = "RemoveFromFavorite(program=$program)"
        }
        // Equality and toString both come from the function object returned by
        // customAction.action() at click time. Two clicks compare equal only if that function's
        // own equals says so, and the printed text is the function's default string rather than
        // anything readable about the action.
        data class CustomActionClick internal constructor(val action: () -> Unit) : ShortcutAction() {
            override fun toString(): String = "CustomAction(action=$action)"
        }
    }
}

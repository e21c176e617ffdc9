/*
 * Builds the entries of an accessibility action list for a program, each pairing a label, an
 * optional subtitle and an icon with a click handler. Each item subclass takes its title from a
 * label in AccessibilityActionsEntity, or from a ShortcutCustomAction, when it is constructed. Its
 * onClick wraps the item's data in a ShortcutAction and hands it to the onShortcutClick callback
 * supplied by the caller, so the items only translate taps into messages and the caller performs
 * the work. Play, ResumeWatching and StartOver instead search a list of backend actions for a
 * PlayRequest of one type and send it only if found.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * Title, subtitle and onClick are fixed by each subclass at construction; iconRes stays private,
 * so callers get the image only through loadIcon.
 */
sealed class AccessibilityActionItem(
    val title: String,
    val subtitle: String? = null,
    @DrawableRes private val iconRes: Int,
    val onClick: () -> Unit,
) {

    /**
     * Resolves the drawable through the given Context, so it matches that context's theme; the
     * result is nullable and callers must handle a missing drawable.
     */
    fun loadIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, iconRes)

    /**
     * Lets callers pick out the locked schedule-record entry, which looks like ScheduleRecord but
     * whose click does nothing.
     */
    fun isLockScheduleRecord() = this is LockScheduleRecord

    /**
     * Messages passed to onShortcutClick: most variants carry the program, BackendAction carries
     * the chosen backend entity, and CustomAction carries a function the receiver is expected to
     * run.
     */
    sealed class ShortcutAction {

        data class AddToFavorite(
            val program: ItemEntity.Program,
        ) : ShortcutAction()

        data class BackendAction(
            val action: BackendActionEntity,
        ) : ShortcutAction()

        /**
         * Data-class equality here compares the lambda, and lambda objects compare by identity, so
         * two CustomActions are equal only when they hold the same function instance.
         */
        data class CustomAction(
            val action: () -> Unit,
        ) : ShortcutAction()

        data class DeleteRecord(
            val program: ItemEntity.Program,
        ) : ShortcutAction()

        // The program is never assigned, so it stays null.
        class Like protected constructor() : ShortcutAction() {

            /**
             * Readable from anywhere, but only code inside Like can assign it.
             */
            var program: ItemEntity.Program? = null
                private set

            /**
             * Equality rests on program alone, after a quick identity check, as a data class would
             * behave.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is Like) {
                    return false
                }
                return program == other.program
            }

            /**
             * A null program hashes to 0, which keeps hashCode consistent with equals for two
             * Likes whose program is null.
             */
            override fun hashCode(): Int = program?.hashCode() ?: 0

            override fun toString(): String = "Like(program=$program)"
        }

        data class RemoveFromFavorite(
            val program: ItemEntity.Program,
        ) : ShortcutAction()

        data class RemoveResumeWatching(
            val program: ItemEntity.Program,
        ) : ShortcutAction()

        data class RemoveScheduledRecord(
            val program: ItemEntity.Program,
        ) : ShortcutAction()

        data class RemoveSmartRecord(
            val program: ItemEntity.Program,
        ) : ShortcutAction()

        data class ScheduleRecord(
            val program: ItemEntity.Program,
        ) : ShortcutAction()

        data class SmartRecord(
            val program: ItemEntity.Program,
        ) : ShortcutAction()
    }

    /**
     * The subtitle string is looked up once, at construction, from the given Resources. Because
     * every constructor property joins data-class equality, two items built with different
     * callback instances are not equal.
     */
    data class SmartRecord(
        private val program: ItemEntity.Program,
        private val resources: Resources,
        private val accessibilityActions: AccessibilityActionsEntity,
        private val onShortcutClick: (ShortcutAction) -> Unit,
    ) : AccessibilityActionItem(
        title = accessibilityActions.smartRecord.label,
        subtitle = resources.getString(R.string.smart_record_subtitle),
        iconRes = R.drawable.ic_smart_record,
        onClick = {
            dispatchSmartRecord(onShortcutClick, program)
        },
    ) {

        // The click lambda is built inside the superclass constructor call, where the instance
        // under construction cannot be referenced, so the dispatch helper lives in the companion
        // object.
        companion object {

            /**
             * Sends the ShortcutAction.SmartRecord variant, which shares its name with this item
             * class but is a separate type.
             */
            private fun dispatchSmartRecord(
                onShortcutClick: (ShortcutAction) -> Unit,
                program: ItemEntity.Program,
            ) = onShortcutClick.invoke(ShortcutAction.SmartRecord(program))
        }
    }

    /**
     * Uses the same scheduleRecord label and record icon as LockScheduleRecord; only the click
     * behaviour differs.
     */
    data class ScheduleRecord(
        private val program: ItemEntity.Program,
        private val accessibilityActions: AccessibilityActionsEntity,
        private val onShortcutClick: (ShortcutAction) -> Unit,
    ) : AccessibilityActionItem(
        title = accessibilityActions.scheduleRecord.label,
        iconRes = R.drawable.ic_record,
        onClick = {
            dispatchScheduleRecord(onShortcutClick, program)
        },
    ) {

        companion object {

            private fun dispatchScheduleRecord(
                onShortcutClick: (ShortcutAction) -> Unit,
                program: ItemEntity.Program,
            ) = onShortcutClick.invoke(ShortcutAction.ScheduleRecord(program))
        }
    }

    /**
     * Has no program or callback, and its empty onClick means a tap sends no message at all.
     */
    data class LockScheduleRecord(
        private val accessibilityActions: AccessibilityActionsEntity,
    ) : AccessibilityActionItem(
        title = accessibilityActions.scheduleRecord.label,
        iconRes = R.drawable.ic_record,
        onClick = {
        },
    )

    /**
     * Uses the removeRecord label and the delete icon shared by the other removal items.
     */
    data class RemoveRecord(
        private val program: ItemEntity.Program,
        private val accessibilityActions: AccessibilityActionsEntity,
        private val onShortcutClick: (ShortcutAction) -> Unit,
    ) : AccessibilityActionItem(
        title = accessibilityActions.removeRecord.label,
        iconRes = R.drawable.ic_delete,
        onClick = {
            dispatchRemoveRecord(onShortcutClick, program)
        },
    ) {

        companion object {

            /**
             * The message sent is DeleteRecord; ShortcutAction has no RemoveRecord variant.
             */
            private fun dispatchRemoveRecord(
                onShortcutClick: (ShortcutAction) -> Unit,
                program: ItemEntity.Program,
            ) = onShortcutClick.invoke(ShortcutAction.DeleteRecord(program))
        }
    }

    /**
     * Title and icon come from the ShortcutCustomAction instead of AccessibilityActionsEntity, so
     * no label lookup happens.
     */
    data class CustomAction(
        private val customAction: ShortcutCustomAction,
        private val onShortcutClick: (ShortcutAction) -> Unit,
    ) : AccessibilityActionItem(
        title = customAction.title,
        iconRes = customAction.iconRes,
        onClick = {
            dispatchCustomAction(onShortcutClick, customAction)
        },
    ) {

        companion object {

            /**
             * Only the custom action's onClickAction travels in the message; it is not invoked
             * here, so it runs only if the receiver of onShortcutClick calls it.
             */
            private fun dispatchCustomAction(
                onShortcutClick: (ShortcutAction) -> Unit,
                customAction: ShortcutCustomAction,
            ) = onShortcutClick.invoke(ShortcutAction.CustomAction(customAction.onClickAction))
        }
    }

    /**
     * Builds the favourite entry from the addFavorite label and favourite icon.
     */
    data class AddToFavorite(
        private val program: ItemEntity.Program,
        private val accessibilityActions: AccessibilityActionsEntity,
        private val onShortcutClick: (ShortcutAction) -> Unit,
    ) : AccessibilityActionItem(
        title = accessibilityActions.addFavorite.label,
        iconRes = R.drawable.ic_favorite,
        onClick = {
            dispatchAddToFavorite(onShortcutClick, program)

        },
    ) {

        companion object {

            /**
             * Passes the program unchanged inside ShortcutAction.AddToFavorite.
             */
            private fun dispatchAddToFavorite(
                onShortcutClick: (ShortcutAction) -> Unit,
                program: ItemEntity.Program,
            ) = onShortcutClick.invoke(ShortcutAction.AddToFavorite(program))
        }
    }

    /**
     * Uses the removeScheduledRecord label, which is separate from the removeRecord label of
     * RemoveRecord.
     */
    data class RemoveScheduledRecord(
        private val program: ItemEntity.Program,
        private val accessibilityActions: AccessibilityActionsEntity,
        private val onShortcutClick: (ShortcutAction) -> Unit,
    ) : AccessibilityActionItem(
        title = accessibilityActions.removeScheduledRecord.label,
        iconRes = R.drawable.ic_delete,
        onClick = {
            dispatchRemoveScheduledRecord(onShortcutClick, program)
        },
    ) {

        companion object {

            private fun dispatchRemoveScheduledRecord(
                onShortcutClick: (ShortcutAction) -> Unit,
                program: ItemEntity.Program
            ) = onShortcutClick.invoke(ShortcutAction.RemoveScheduledRecord(program))
        }
    }

    /**
     * backendActions may be null or lack a matching request; in both cases the item is still built
     * and shown.
     */
    data class ResumeWatching(
        private val accessibilityActions: AccessibilityActionsEntity,
        private val backendActions: List<BackendActionEntity>?,
        private val onShortcutClick: (ShortcutAction) -> Unit,
    ) : AccessibilityActionItem(
        title = accessibilityActions.continueWatching.label,
        iconRes = R.drawable.ic_play,
        onClick = {
            dispatchResumeWatching(backendActions, onShortcutClick)
        },
    ) {

        companion object {

            // Sends the first CONTINUE_WATCHING play request, if there is one.
            private fun dispatchResumeWatching(
                backendActions: List<BackendActionEntity>?,
                onShortcutClick: (ShortcutAction) -> Unit,
            ) {
                // Non-PlayRequest entries fail the type check and are skipped. For example, with
                // [PlayRequest(PLAY), PlayRequest(CONTINUE_WATCHING)], the second entry is chosen,
                // and a null list gives null through the safe call.
                val backendAction = backendActions
                    ?.firstOrNull {
                        it is BackendActionEntity.PlayRequest &&
                            it.type == BackendActionEntity.PlayRequest.Type.CONTINUE_WATCHING
                    }
                // With no match, the tap ends silently: no message and no error.
                if (backendAction != null) {
                    onShortcutClick.invoke(ShortcutAction.BackendAction(backendAction))
                }
            }
        }
    }

    /**
     * Same shape as ResumeWatching but looks for a START_OVER request and uses the startOver
     * label.
     */
    data class StartOver(
        private val accessibilityActions: AccessibilityActionsEntity,
        private val backendActions: List<BackendActionEntity>?,
        private val onShortcutClick: (ShortcutAction) -> Unit,
    ) : AccessibilityActionItem(
        title = accessibilityActions.startOver.label,
        iconRes = R.drawable.ic_start_over,
        onClick = {
            dispatchStartOver(backendActions, onShortcutClick)
        },
    ) {

        companion object {

            // Sends the first START_OVER play request, if there is one.
            private fun dispatchStartOver(
                backendActions: List<BackendActionEntity>?,
                onShortcutClick: (ShortcutAction) -> Unit,
            ) {
                // Only the first START_OVER request is sent, even if the list holds several.
                val backendAction = backendActions
                    ?.firstOrNull {
                        it is BackendActionEntity.PlayRequest &&
                            it.type == BackendActionEntity.PlayRequest.Type.START_OVER
                    }
                if (backendAction != null) {
                    onShortcutClick.invoke(ShortcutAction.BackendAction(backendAction))
                }
            }
        }
    }

    /**
     * Uses the close icon rather than the delete icon used by the other removal items.
     */
    data class RemoveResumeWatching(
        private val program: ItemEntity.Program,
        private val accessibilityActions: AccessibilityActionsEntity,
        private val onShortcutClick: (ShortcutAction) -> Unit,
    ) : AccessibilityActionItem(
        title = accessibilityActions.removeResumeWatching.label,
        iconRes = R.drawable.ic_close,
        onClick = {
            dispatchRemoveResumeWatching(onShortcutClick, program)
        },
    ) {

        companion object {

            /**
             * Passes the program inside ShortcutAction.RemoveResumeWatching.
             */
            private fun dispatchRemoveResumeWatching(
                onShortcutClick: (ShortcutAction) -> Unit,
                program: ItemEntity.Program,
            ) = onShortcutClick.invoke(ShortcutAction.RemoveResumeWatching(program))
        }
    }

    /**
     * isLive only chooses the title: true gives the playLive label, false the play label.
     */
    data class Play(
        private val isLive: Boolean,
        private val accessibilityActions: AccessibilityActionsEntity,
        private val backendActions: List<BackendActionEntity>?,
        private val onShortcutClick: (ShortcutAction) -> Unit,
    ) : AccessibilityActionItem(
        title = if (isLive) accessibilityActions.playLive.label else accessibilityActions.play.label,
        iconRes = R.drawable.ic_play,
        onClick = {
            dispatchPlayRequest(backendActions, onShortcutClick)
        },
    ) {

        companion object {

            // Sends the first PLAY request, if there is one.
            private fun dispatchPlayRequest(
                backendActions: List<BackendActionEntity>?,
                onShortcutClick: (ShortcutAction) -> Unit,
            ) {
                // The search uses Type.PLAY whether or not isLive is set, so a list holding only
                // CONTINUE_WATCHING or START_OVER requests makes a tap do nothing.
                val backendAction = backendActions
                    ?.firstOrNull {
                        it is BackendActionEntity.PlayRequest &&
                            it.type == BackendActionEntity.PlayRequest.Type.PLAY
                    }
                if (backendAction != null) {
                    onShortcutClick.invoke(ShortcutAction.BackendAction(backendAction))
                }
            }
        }
    }

    /**
     * Uses the removeSmartRecord label and the delete icon.
     */
    data class RemoveSmartRecord(
        private val program: ItemEntity.Program,
        private val accessibilityActions: AccessibilityActionsEntity,
        private val onShortcutClick: (ShortcutAction) -> Unit,
    ) : AccessibilityActionItem(
        title = accessibilityActions.removeSmartRecord.label,
        iconRes = R.drawable.ic_delete,
        onClick = {
            dispatchRemoveSmartRecord(onShortcutClick, program)
        },
    ) {

        companion object {

            /**
             * Passes the program inside ShortcutAction.RemoveSmartRecord.
             */
            private fun dispatchRemoveSmartRecord(
                onShortcutClick: (ShortcutAction) -> Unit,
                program: ItemEntity.Program
            ) = onShortcutClick.invoke(ShortcutAction.RemoveSmartRecord(program))
        }
    }

    /**
     * Uses the removeFavorite label and the delete icon, not the favourite icon used by
     * AddToFavorite.
     */
    data class RemoveFromFavorite(
        private val program: ItemEntity.Program,
        private val accessibilityActions: AccessibilityActionsEntity,
        private val onShortcutClick: (ShortcutAction) -> Unit,
    ) : AccessibilityActionItem(
        title = accessibilityActions.removeFavorite.label,
        iconRes = R.drawable.ic_delete,
        onClick = {
            dispatchRemoveFromFavorite(onShortcutClick, program)
        },
    ) {

        companion object {

            /**
             * Passes the program inside ShortcutAction.RemoveFromFavorite.
             */
            private fun dispatchRemoveFromFavorite(
                onShortcutClick: (ShortcutAction) -> Unit,
                program: ItemEntity.Program,
            ) = onShortcutClick.invoke(ShortcutAction.RemoveFromFavorite(program))
        }
    }
}

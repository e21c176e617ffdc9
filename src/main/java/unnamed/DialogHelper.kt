package unnamed

import android.content.Context
import tv.molotov.android.App

/** The navigator's fixed dialogs. */
sealed interface DialogType

/** The account is signed in on more devices than it allows: going on opens the home. */
object ConfirmDialogType : DialogType

/** A notice with one button that only closes it. */
object InfoDialogType : DialogType

/** Shows the navigator's fixed dialogs through the face's own confirm dialog. */
object DialogHelper {
    fun show(context: Context, type: DialogType) {
        val navigator = App.getCrashReporter()
        when (type) {
            ConfirmDialogType -> navigator.showConfirmDialog(
                context, context.getString(R.string.devices_over_limit_title),
                context.getString(R.string.devices_over_limit_message),
                context.getString(R.string.devices_over_limit_continue), { _, _ -> navigator.openHome(context, false) },
                context.getString(R.string.devices_over_limit_cancel), null
            )
            InfoDialogType -> navigator.showConfirmDialog(
                context, null, context.getString(R.string.info_dialog_message),
                context.getString(R.string.info_dialog_ok), null, null, null
            )
        }
    }
}

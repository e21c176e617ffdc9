package unnamed

import androidx.appcompat.app.AppCompatActivity
import tv.molotov.android.notification.NotifDialogs
import tv.molotov.android.notification.NotifParams
import tv.molotov.model.action.Action
import tv.molotov.model.action.Interaction
import tv.molotov.model.notification.WsDialog

/**
 * The modals of the "show_dialog_v2" action: a modal template is shown as the app's dialog, with
 * its texts, image, buttons (each running its own actions, which the modal lists) and checkboxes.
 */
object ModalTemplates {

    @JvmStatic
    fun toDialog(modal: ModalTemplateModel?): WsDialog? {
        modal ?: return null
        val dialog = WsDialog()
        dialog.type = WsDialog.TYPE_DIALOG
        dialog.title = modal.titleFormatter
        dialog.subtitle = modal.subtitleFormatter
        dialog.htmlMessage = modal.messageFormatter
        dialog.htmlFooter = modal.footerFormatter
        dialog.blocking = modal.blocking ?: false
        dialog.metadata = modal.metadata?.entries
            ?.filter { it.key != null && it.value != null }
            ?.associate { it.key!! to it.value!! }
        dialog.interaction = Interaction().apply {
            buttons = modal.buttons
            checkboxes = modal.checkboxes?.filterNotNull()
            actions = modal.actions?.entries
                ?.filter { it.key != null && it.value != null }
                ?.associate { it.key!! to ActionSerializer.deserialize(ActionSerializer.serialize(it.value), Action::class.java) }
        }
        return dialog
    }

    /** Shows the dialog; false when there is none to show. */
    @JvmStatic
    fun show(dialog: WsDialog?, activity: AppCompatActivity): Boolean {
        val params = NotifParams.NotifParamsFactory.fromDialog(dialog) ?: return false
        NotifDialogs.show(activity, params)
        return true
    }
}

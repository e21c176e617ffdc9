/*
 * Sizes a custom dialog window to the display. The layout is picked from the dialog template, and
 * each resume applies a width and a height capped at the display height minus twice a vertical
 * margin. A layout-change listener re-applies that cap whenever the laid-out content grows past
 * it. Dismissal notifies an optional close listener, and the close action just dismisses.
 */
package tv.molotov.android.notification.refacto.templates.dialog

import android.content.DialogInterface
import android.view.WindowManager
import tv.molotov.android.notification.refacto.DialogTemplate
import tv.molotov.legacycore.HardwareUtils
import unnamed.BaseCustomDialog
import unnamed.DimenResIds
import unnamed.LayoutIds
import unnamed.LocaleHelper

open class NewCustomDialog : BaseCustomDialog() {

    private var closeListener: DialogCloseListener? = null

    override fun getLayoutId(): Int {
        return if (params.getDialogTemplate() == DialogTemplate.IMAGE_FULL) {
            LayoutIds.dialogImageFull
        } else {
            LayoutIds.dialogDefault
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        closeListener?.onDialogClosed()
    }

    override fun onResume() {
        super.onResume()
        setDialogSize(getMaxHeight())
        view?.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, _ ->
            val maxHeight = getMaxHeight()
            // Only content taller than the cap forces the height to the cap. Shorter content keeps
            // whatever setDialogSize chose.
            if (bottom > maxHeight) {
                setDialogSize(maxHeight, true)
            }
        }
    }

    // Returns true when the dialog window attributes are not available.
    private fun setDialogSize(maxHeight: Int, forceHeight: Boolean = false): Boolean {
        var attributesMissing = true
        dialog?.window?.attributes?.let { attrs: WindowManager.LayoutParams ->
            attrs.width = getDialogWidth()
            // Unless forced, a current height below the cap becomes WRAP_CONTENT, including the
            // negative MATCH_PARENT and WRAP_CONTENT constants. For example, with a cap of 1824, a
            // height of 500 becomes WRAP_CONTENT, while 2000 becomes 1824.
            attrs.height =
                if (!forceHeight && attrs.height < maxHeight) WindowManager.LayoutParams.WRAP_CONTENT else maxHeight

            // The attributes are reassigned so the window applies the changed width and height.
            dialog?.window?.attributes = attrs
            attributesMissing = false
        }
        return attributesMissing
    }

    override fun onCloseAction() {
        dismiss()
    }

    open fun getMaxHeight(): Int {
        val activity = requireActivity()
        // For example, a display height of 1920 and a margin of 48 give 1920 - 96 = 1824.
        return HardwareUtils.getDisplaySize(activity).y - resources.getDimensionPixelSize(DimenResIds.dialogVerticalMargin) * 2
    }

    open fun getDialogWidth(): Int {
        val activity = requireActivity()
        val displaySize = HardwareUtils.getDisplaySize(activity)
        val width = displaySize.x
        val height = displaySize.y
        // On phones the width is the full width minus both side margins. On other devices
        // IMAGE_FULL takes 9/16 of the height, so 1080 gives 607. Otherwise it is 60% of the
        // height in landscape or of the width in portrait, so 1080 gives 648.
        return when {
            HardwareUtils.isPhone(activity) -> width - resources.getDimensionPixelSize(DimenResIds.dialogHorizontalMargin) * 2
            params.getDialogTemplate() == DialogTemplate.IMAGE_FULL -> (height * 1f / 16f * 9f).toInt()
            else -> if (LocaleHelper.isLandscape(
                    activity.resources
                )
            ) (height * 0.6).toInt() else (width * 0.6).toInt()
        }
    }

    fun setCloseListener(listener: DialogCloseListener?) {
        this.closeListener = listener
    }

    interface DialogCloseListener {
        fun onDialogClosed()
    }
}

/*
 * Shows a dialog with an image whose layout depends on whether the device is a TV and on the
 * dialog template. bindViews runs first, finding the action image and, on TV, capping the image
 * height. populateViews then shows the action image only when the dialog is dismissable, which
 * here also needs a tile, and sends its clicks to the tile's onClick.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isVisible

import tv.molotov.android.notification.refacto.DialogTemplate
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.onClick

open class DialogImageFragment : BaseCustomDialog() {

    private var imageView2: ImageView? = null

    fun openTileAction() {
        val activity = activity
        dialogParams.tile.onClick(activity)
    }

    private fun limitImageHeight() {
        // The left-image template keeps its natural height, while every other template is capped
        // to the dimension value.
        if (dialogParams.template != DialogTemplate.IMAGE_LEFT) {
            imageView?.maxHeight = resources.getDimensionPixelSize(R.dimen.dialog_image_max_height)
        }
    }

    override fun populateViews() {
        super.populateViews()
        // isDismissable is false when there is no tile, so the action image is hidden in that
        // case.
        imageView2?.isVisible = isDismissable()
        imageView2?.setOnClickListener { openTileAction() }
    }

    override fun onCloseAction() {
        activity?.onBackPressed()
    }

    override fun bindViews(root: ViewGroup) {
        super.bindViews(root)
        imageView2 = root.findViewById(R.id.action_image)
        // context!! throws if the fragment is not attached when its views are bound.
        if (HardwareUtils.isTv(context!!)) {
            limitImageHeight()
        }
    }

    override fun isDismissable(): Boolean = super.isDismissable() && dialogParams.tile != null

    override fun getLayoutId(): Int {
        return if (HardwareUtils.isTv(context!!)) {
            when (dialogParams.template) {
                DialogTemplate.IMAGE_FULL -> R.layout.dialog_image_full_tv
                DialogTemplate.IMAGE_LEFT -> R.layout.dialog_image_left_tv
                else -> R.layout.dialog_image_tv
            }
        } else {
            R.layout.dialog_image_mobile
        }
    }

}

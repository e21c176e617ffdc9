/*
 * A notification dialog that shows an image. bindViews looks up the ImageView, and bindParams
 * loads the "logo" URL from the params' image bundle into it. bindViews must run before
 * bindParams, because ivImage is lateinit and would otherwise be unset.
 */
package unnamed

import android.view.View
import android.widget.ImageView

import tv.molotov.android.notification.NotifParams
import tv.molotov.model.business.getUrl

class NotifImageHolder : NotificationDialog() {

    override val layoutId: Int
        get() = R.layout.notif_image

    private lateinit var ivImage: ImageView

    override fun bindViews(root: View) {
        super.bindViews(root)
        ivImage = root.findViewById(R.id.iv_image)!!
    }

    override fun bindParams(params: NotifParams) {
        super.bindParams(params)
        ivImage.loadImage(params.imageBundle.getUrl("logo"))
    }

}

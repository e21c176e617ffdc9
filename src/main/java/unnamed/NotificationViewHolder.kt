/*
 * Shows a notification with a subtitle line and a logo poster on top of the base dialog's views.
 * bindViews must run before bindParams, because bindParams writes to the lateinit views that
 * bindViews looks up.
 */
package unnamed

import android.graphics.Bitmap
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tv.molotov.android.notification.NotifParams
import tv.molotov.model.business.getUrl

class NotificationViewHolder : NotificationDialog() {
    override val layoutId: Int get() = R.layout.notif_poster

    private lateinit var tvSubtitle: TextView
    private lateinit var ivPoster: ImageView

    override fun bindParams(params: NotifParams) {
        super.bindParams(params)
        // With a subtitle present, the subtitle goes into the title view and the title into the
        // subtitle view, which is then made visible.
        if (!TextUtils.isEmpty(params.subtitle)) {
            tvTitle.setText(Html.fromHtml(params.subtitle))
            tvSubtitle.setText(Html.fromHtml(params.title))
            tvSubtitle.visibility = View.VISIBLE
        }
        // The poster becomes visible only once the logo bitmap has loaded.
        loadImage(ivPoster, params.imageBundle.getUrl("logo"), object : ImageLoadCallback() {
            override fun onLoaded(loadedImage: Bitmap) {
                super.onLoaded(loadedImage)
                ivPoster.visibility = View.VISIBLE
            }
        })
    }

    override fun bindViews(root: View) {
        super.bindViews(root)
        tvSubtitle = root.findViewById(R.id.tv_subtitle)!!
        ivPoster = root.findViewById(R.id.iv_poster)!!
    }
}

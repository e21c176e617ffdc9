package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import tv.molotov.android.tech.image.ImageLoadingListener

/** Loads the image at url into this view, showing placeholder until it arrives. */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int? = null) {
    val request = Glide.with(this).load(url)
    (if (placeholder != null) request.placeholder(placeholder) else request).into(this)
}

/**
 * Loads the image at url into imageView. With a listener, the bitmap is shown only when the
 * listener finds it valid; an invalid bitmap, a failure or a cancellation goes to onFailedOrCanceled.
 */
fun loadImage(imageView: ImageView, url: String?, listener: ImageLoadingListener? = null) {
    if (listener == null) {
        imageView.loadImage(url)
        return
    }
    Glide.with(imageView).asBitmap().load(url).into(object : CustomViewTarget<ImageView, Bitmap>(imageView) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            if (listener.isValid(resource)) {
                view.setImageBitmap(resource)
                listener.onLoaded(resource)
            } else {
                listener.onFailedOrCanceled()
            }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) = listener.onFailedOrCanceled()

        override fun onResourceCleared(placeholder: Drawable?) = listener.onFailedOrCanceled()
    })
}

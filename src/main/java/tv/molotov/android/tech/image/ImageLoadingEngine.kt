/*
 * Declares how images are loaded by URL, either into an ImageLoadingListener (optionally at a
 * given width and height) or straight into an ImageView as plain, rounded, channel or poster
 * images.
 */
package tv.molotov.android.tech.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

interface ImageLoadingEngine {
    fun loadImageInto(url: String, width: Int, height: Int, listener: ImageLoadingListener)
    fun loadImage(url: String, listener: ImageLoadingListener)

    fun displayRoundedImage(view: ImageView, url: String, backgroundDrawable: Drawable?, listener: ImageLoadingListener?)
    fun displayFromUrl(view: ImageView, url: String, listener: ImageLoadingListener?)
    /**
     * Width and height may be null, and the listener defaults to null, so callers can leave it
     * out.
     */
    fun displayFromUrl(iv: ImageView, url: String, width: Int?, height: Int?, listener: ImageLoadingListener? = null)
    fun displayChannelFromUrl(view: ImageView, url: String, listener: ImageLoadingListener)
    fun displayPosterFromUrl(view: ImageView, url: String, listener: ImageLoadingListener)
}

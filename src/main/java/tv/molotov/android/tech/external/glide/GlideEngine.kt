/*
 * Loads images from URLs for the app's image-loading interface, building each request from
 * requestManager, an option set and the URL. Every request attaches an anonymous pair of
 * callbacks. A failure, or a null bitmap, ends in onFailedOrCanceled. A non-null bitmap goes to
 * onLoaded and, for the view-based methods, is set on the ImageView by hand. The option sets are
 * companion constants shared by all calls, except in displayRoundedImage, which builds one per
 * call.
 */
package tv.molotov.android.tech.external.glide

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.engine.GlideException
import tv.molotov.android.tech.image.ImageLoadingEngine
import tv.molotov.android.tech.image.ImageLoadingListener
import unnamed.R
import unnamed.a55
import unnamed.e55
import unnamed.e71
import unnamed.f12
import unnamed.kv0
import unnamed.o36
import unnamed.ui

class GlideEngine : ui(), ImageLoadingEngine {


    /**
     * Every display and load method goes through this, so it must be assigned first; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var requestManager: f12

    // Loads the url as a bitmap into the view with the given options and reports the result to the listener
    private fun loadWithOptions(view: ImageView, url: String?, listener: ImageLoadingListener?, options: e55) {
        requestManager.apply {
            A(options)
                    .i()
                    .K0(url)
                    .j()
                    .I0(object : a55<Bitmap> {
                        // The failure callback receives the GlideException but only reports the
                        // outcome. Both callbacks return true, and the optional listener is
                        // skipped when null.
                        override fun c(e: GlideException?, model: Any?, target: o36<Bitmap>?, isFirstResource: Boolean): Boolean {
                            listener?.onFailedOrCanceled()
                            return true
                        }

                        override fun b(resource: Bitmap?, model: Any?, target: o36<Bitmap>?, dataSource: kv0?, isFirstResource: Boolean): Boolean {
                            // setImageBitmap returns Unit, so the let block is never null and the
                            // elvis branch runs only for a null bitmap. The listener therefore
                            // hears exactly one outcome per callback.
                            resource?.let {
                                listener?.onLoaded(resource)
                                // The listener is told before the bitmap is shown.
                                view.setImageBitmap(resource)
                            } ?: listener?.onFailedOrCanceled()

                            return true
                        }
                    })
                    .G0(view)
        }
    }


    override fun displayFromUrl(iv: ImageView, url: String?, width:Int?, height:Int?, listener: ImageLoadingListener?) {
        // Both sizes must be non-null and positive. With width 0 or a null height, for example, no
        // request starts and the listener is never called.
        if(width != null && height != null && width>0&& height>0){
            requestManager.apply {
                A(imageOptions)
                        .i()
                        .K0(url)
                        .I0(object : a55<Bitmap> {
                            override fun c(e: GlideException?, model: Any?, target: o36<Bitmap>?, isFirstResource: Boolean): Boolean {
                                listener?.onFailedOrCanceled()
                                return true
                            }

                            override fun b(resource: Bitmap?, model: Any?, target: o36<Bitmap>?, dataSource: kv0?, isFirstResource: Boolean): Boolean {
                                resource?.let {
                                    listener?.onLoaded(resource)
                                    iv.setImageBitmap(resource)
                                } ?: listener?.onFailedOrCanceled()

                                return true
                            }
                        })
                        .O0(width, height)
            }
        }
    }

    override fun displayChannelFromUrl(iv: ImageView, url: String, listener: ImageLoadingListener) {
        // channelOptions pairs the channel placeholder with the transparent empty drawable.
        loadWithOptions(iv, url, listener, channelOptions)
    }

    override fun displayFromUrl(iv: ImageView, url: String?, listener: ImageLoadingListener?) {
        requestManager.apply {
            A(imageOptions)
                .i()
                .K0(url)
                .I0(object : a55<Bitmap> {
                    override fun c(e: GlideException?, model: Any?, target: o36<Bitmap>?, isFirstResource: Boolean): Boolean {
                        listener?.onFailedOrCanceled()
                        return true
                    }

                    override fun b(resource: Bitmap?, model: Any?, target: o36<Bitmap>?, dataSource: kv0?, isFirstResource: Boolean): Boolean {
                        resource?.let {
                            listener?.onLoaded(resource)
                            iv.setImageBitmap(resource)
                        } ?: listener?.onFailedOrCanceled()

                        return true
                    }
                })
                .G0(iv)
        }
    }

    override fun displayPosterFromUrl(iv: ImageView, url: String?, listener: ImageLoadingListener?) {
        // posterOptions uses the poster placeholder resource for both of its drawable settings.
        loadWithOptions(iv, url, listener, posterOptions)
    }

    override fun displayRoundedImage(iv: ImageView, url: String, defaultDrawable: Drawable?, listener: ImageLoadingListener?) {
        // Built per call from defaultDrawable, which may be null, instead of from a shared
        // constant.
        val options = e55()
                .m(defaultDrawable)
                .h0(defaultDrawable)
        loadWithOptions(iv, url, listener, options)
    }

    override fun loadImage(url: String, listener: ImageLoadingListener) {
        requestManager.apply {
            // No option set is applied and no view is involved here. The listener is non-null, so
            // it is called without safe calls.
            i()
                .K0(url)
                .I0(object : a55<Bitmap> {
                    override fun c(e: GlideException?, model: Any?, target: o36<Bitmap>?, isFirstResource: Boolean): Boolean {
                        listener.onFailedOrCanceled()
                        return true
                    }

                    override fun b(resource: Bitmap?, model: Any?, target: o36<Bitmap>?, dataSource: kv0?, isFirstResource: Boolean): Boolean {
                        resource?.let {
                            listener.onLoaded(resource)
                        } ?: listener.onFailedOrCanceled()

                        return true
                    }
                })
                .N0()
        }
    }

    override fun loadImageInto(url: String?, width: Int, height: Int, listener: ImageLoadingListener) {
        requestManager.apply {
            // Uses the same callbacks as loadImage, but applies imageOptions and a requested width
            // and height. The result goes only to the listener.
            A(imageOptions)
                .i()
                .K0(url)
                .I0(object : a55<Bitmap> {
                    override fun c(e: GlideException?, model: Any?, target: o36<Bitmap>?, isFirstResource: Boolean): Boolean {
                        listener.onFailedOrCanceled()
                        return true
                    }

                    override fun b(resource: Bitmap?, model: Any?, target: o36<Bitmap>?, dataSource: kv0?, isFirstResource: Boolean): Boolean {
                        resource?.let {
                            listener.onLoaded(resource)
                        } ?: listener.onFailedOrCanceled()

                        return true
                    }
                })
                .O0(width, height)
        }
    }


    companion object {
        /**
         * A single transparent drawable instance, shared by imageOptions and channelOptions.
         */
        private val emptyDrawable = ColorDrawable(Color.TRANSPARENT)

        /**
         * Used by both displayFromUrl overloads and by loadImageInto, with emptyDrawable passed to
         * two settings.
         */
        private val imageOptions =
                e55()
                        .i(e71.b)
                        .p0(true)
                        .h0(emptyDrawable)
                        .m(emptyDrawable)

        private val posterOptions =
                e55()
                        .i(e71.b)
                        .p0(true)
                        .g0(R.drawable.ic_placeholder_poster)
                        .l(R.drawable.ic_placeholder_poster)

        /**
         * Shares i(e71.b) and p0(true) with the other two sets and differs only in its drawables.
         */
        private val channelOptions =
            e55()
                .i(e71.b)
                .p0(true)
                .g0(R.drawable.ic_placeholder_channel)
                .m(emptyDrawable)
    }
}

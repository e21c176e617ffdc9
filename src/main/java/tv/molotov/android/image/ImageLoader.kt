/*
 * Routes every image request to Glide. The holder-based methods pick a url, by key or from the
 * holder's poster, and funnel into load, which uses one drawable as both the loading and the error
 * placeholder. loadImageWithCallback and the context-based loadBackground build their own requests
 * instead.
 */
package tv.molotov.android.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import tv.molotov.model.ImageHolder
import tv.molotov.model.business.getBackgroundKey
import tv.molotov.model.business.getPosterUrl
import tv.molotov.model.business.getUrl
import unnamed.ImageLoadCallback as ImageLoadListener
import unnamed.ReferenceCache

/**
 * Loads the images of contents, channels and plain urls into image views, through Glide.
 * A view whose holder or url is missing is cleared and shows its placeholder.
 */
object ImageLoader {

    /**
     * Keys passed to the holder's getUrl to pick its logo or its editorial header image.
     */
    private const val KEY_LOGO = "logo"
    private const val KEY_EDITORIAL_HEADER = "channel_header"

    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView, url: String?, placeholder: Drawable? = null) {
        // The same drawable stands in while loading and after a failure; with null there is no
        // placeholder in either case.
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view)
    }

    @JvmStatic
    fun load(view: ImageView, holder: ImageHolder?) = loadPoster(view, holder)

    @JvmStatic
    fun loadUrl(view: ImageView, url: String?) = load(view, url)

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) = load(view, url)

    @JvmStatic
    fun loadPoster(view: ImageView, holder: ImageHolder?) = load(view, holder.getPosterUrl())

    @JvmStatic
    fun loadBackground(view: ImageView, holder: ImageHolder?) =
        load(view, holder.getUrl(getBackgroundKey(view.context)))

    @JvmStatic
    fun loadBackground(view: ImageView, url: String?, context: Context) {
        // The request is tied to the given context rather than to the view, and has no
        // placeholder, so nothing is shown while loading or after a failure.
        Glide.with(context).load(url).into(view)
    }

    @JvmStatic
    fun loadLogo(view: ImageView, holder: ImageHolder?) = load(view, holder.getUrl(KEY_LOGO))

    @JvmStatic
    fun loadHeaderLogo(view: ImageView, holder: ImageHolder?) = loadLogo(view, holder)

    @JvmStatic
    fun loadEditorialHeader(view: ImageView, holder: ImageHolder?) =
        load(view, holder.getUrl(KEY_EDITORIAL_HEADER))

    /** The logo of the channel that the references name by this id. */
    @JvmStatic
    fun loadChannelLogo(view: ImageView, channelId: String?) =
        loadLogo(view, channelId?.let { ReferenceCache.getChannel(it) })

    @JvmStatic
    fun loadChannel(view: ImageView, channelId: String?) = loadChannelLogo(view, channelId)

    /** Tells [listener] when the load fails or is cancelled. */
    @JvmStatic
    fun loadImageWithCallback(view: ImageView, url: String?, listener: ImageLoadListener) {
        // A null url fails at once without starting a request, so the view keeps whatever image it
        // had.
        if (url == null) {
            listener.onFailedOrCanceled()
            return
        }
        Glide.with(view).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
            ): Boolean {
                listener.onFailedOrCanceled()
                // Returning false lets Glide finish handling the failure on the view.
                return false
            }

            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean = false
        }).into(view)
    }
}

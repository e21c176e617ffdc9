/*
 * Loads images into views with Glide. loadImageInto fetches a bitmap, passes it through
 * BitmapProcessor and sets the result; on failure it paints an error colour and reveals an
 * optional extra view. The two placeholder loaders load straight into the view with a shared error
 * drawable, and turn an optional ImageLoadingListener into a Glide request listener through
 * requestListenerOf. bindPersonImage builds an initials drawable for a person or tile, binds the
 * follow button and uses the drawable as the placeholder while the profile picture loads.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.load.DataSource as ImageDataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener as ImageRequestListener
import com.bumptech.glide.request.target.CustomTarget as LoadTarget
import com.bumptech.glide.request.target.Target as ImageTarget
import com.bumptech.glide.request.transition.Transition as LoadTransition
import tv.molotov.android.component.layout.PersonImageView
import tv.molotov.android.tech.image.ImageLoadingListener
import tv.molotov.android.toolbox.UiBinder
import tv.molotov.model.IContent
import tv.molotov.model.business.Person
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getUrl

fun ImageView.loadImageInto(
    context: Context,
    url: String?,
    view: View? = null,
    errorColor: Int = DefaultColors.errorBackground
) {
    com.bumptech.glide.Glide.with(context).asBitmap().load(url).into(object : LoadTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap,
            transition: LoadTransition<in Bitmap>?
        ) {
            // Only the processed bitmap is shown, never the raw download.
            setImageBitmap(BitmapProcessor.from(context).process(resource))
        }

        // Nothing is cleared here, so whatever bitmap was set stays on the view.
        override fun onLoadCleared(placeholder: Drawable?) {
            // no-op
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            // On failure the view gets a solid errorColor background, and the optional view is
            // made visible.
            setBackgroundColor(errorColor)
            view?.visibility = View.VISIBLE
        }
    })
}

fun ImageView.loadPlaceholderImage(
    url: String?,
    placeholder: Drawable?,
    listener: ImageLoadingListener? = null
) {
    // An IllegalArgumentException thrown while building or starting the request is logged and not
    // rethrown.
    try {
        com.bumptech.glide.Glide
            .with(this)
            .load(url)
            .error(R.drawable.image_placeholder)
            .placeholder(placeholder)
            .listener(listener?.let(::requestListenerOf))
            .into(this)

    } catch (e: IllegalArgumentException) {
        Logger.i(e)
    }
}

fun ImageView.loadPlaceholderResId(
    url: String?,
    placeholder: Int? = null,
    listener: ImageLoadingListener? = null
) {
    try {
        com.bumptech.glide.Glide
            .with(this)
            .load(url)
            .error(R.drawable.image_placeholder)
            .placeholder(placeholder ?: R.drawable.image_placeholder)
            .listener(listener?.let(::requestListenerOf))
            .into(this)

    } catch (e: IllegalArgumentException) {
        Logger.i(e)
    }
}

/** Hands a load's end to [listener]: the loaded picture as a bitmap, or its failure. */
private fun requestListenerOf(listener: ImageLoadingListener) = object : ImageRequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: ImageTarget<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        listener.onFailedOrCanceled()
        // Returning false leaves Glide to apply the error drawable to the target as usual.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: ImageTarget<Drawable>,
        dataSource: ImageDataSource,
        isFirstResource: Boolean
    ): Boolean {
        // The drawable is converted to a bitmap before it reaches the listener.
        listener.onLoaded(resource.toBitmap())
        // Returning false lets Glide still set the drawable on the target.
        return false
    }
}

fun PersonImageView.bindPersonImage(
    person: IContent?,
    listener: ImageLoadingListener? = null
) {
    // Nothing on the view changes if the content is null or is neither a Tile nor a Person.
    val person = person ?: return
    val drawable = person.createInitialsDrawable(resources) ?: return
    val isFollow = UserDataStore.isFollowed2(person)
    UiBinder.bindFollowButton(btnFollow, isFollow)
    imageView.loadPlaceholderImage(person.getUrl("profile"), drawable, listener)
}

private fun IContent.createInitialsDrawable(res: Resources): Drawable? {
    // Null initials become an empty string, so a drawable is still built.
    val initials = when (this) {
        is Tile -> this.initials
        is Person -> this.initials
        else -> return null
    } ?: ""
    return InitialsDrawable(res, initials, UserDataStore.isFollowed2(this))
}

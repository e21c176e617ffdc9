/*
 * Loads an image URL into an ImageView through Glide from data-binding layout attributes.
 * loadImage builds one request and adds the optional circle crop, placeholder and blur to it. It
 * may round the view itself, then attaches the outcome listener from bindLoadCallback before
 * into(imageView) starts the load. Rounded corners go on the ImageView's background and outline,
 * not on the loaded bitmap, so they also apply to the placeholder.
 */
package unnamed

import unnamed.Result as Outcome
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.DataSource as ImageDataSource
import com.bumptech.glide.request.RequestListener as ImageRequestListener
import com.bumptech.glide.request.target.Target as ImageTarget

/**
 * Binding methods that loads Image with Glide.
 */
object ImageLoadingBindings {

    /**
     * Glides callback
     *
     * @param callback that needs called
     */
    @SuppressLint("CheckResult")
    private fun bindLoadCallback(
        receiver: RequestBuilder<Drawable>,
        callback: ((Outcome<ImageNotLoaded, Unit>) -> Unit)?
    ) {
        // With no callback no listener is attached, and the request loads as it otherwise would.
        callback ?: return
        receiver.addListener(
            object : ImageRequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: ImageTarget<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // The GlideException may be null; it is passed unchanged inside
                    // ImageNotLoaded.
                    callback(
                        Outcome.Failure(
                            ImageNotLoaded(
                                message = "Image is not loaded.",
                                exception = e
                            )
                        )
                    )
                    // Returning false in either callback lets Glide finish normally and set the
                    // error or loaded drawable on the target, so the listener only observes.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: ImageTarget<Drawable>,
                    dataSource: ImageDataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    callback(Outcome.Success(Unit))
                    return false
                }
            }
        )
    }

    /**
     * Binding method
     *
     * @param url                 Image url to load
     * @param shouldCircleCrop    should circle crop image
     * @param placeholder         placeholder for image
     * @param blur                determine if blur is applied
     * @param roundedCorners      rounded corners dp in px for the image
     * @param callback            image loaded or failed callback
     */
    @JvmStatic
    @BindingAdapter(
        value = ["url", "imageCircleCrop", "placeholder", "blur", "roundedCorners", "callback"],
        requireAll = false
    )
    /**
     * With requireAll = false any subset of the attributes may be set; data binding passes false,
     * null or 0f for the unset ones.
     */
    fun loadImage(
        imageView: ImageView,
        url: String?,
        shouldCircleCrop: Boolean = false,
        placeholder: Drawable? = null,
        blur: Boolean? = null,
        roundedCorners: Float = 0f,
        callback: ((Outcome<ImageNotLoaded, Unit>) -> Unit)? = null
    ) {
        val requestManager = Glide.with(imageView.context)
        val requestBuilder = requestManager.load(url)
        // circleCrop and placeholder configure this same builder in place, so their return values
        // are not needed.
        if (shouldCircleCrop) requestBuilder.circleCrop()
        placeholder?.let { requestBuilder.placeholder(it) }
        if (blur == true) {
            // transform replaces the crop set by circleCrop, so CircleCrop is listed again ahead
            // of the blur: the image is cropped first, then blurred.
            if (shouldCircleCrop) requestBuilder.transform(CircleCrop(), ImageBlurTransformation(100, 1))
            else requestBuilder.transform(ImageBlurTransformation(100, 1))
        }
        // A zero or negative radius leaves the view's background untouched.
        if (roundedCorners > 0) {
            applyRoundedCorners(imageView, roundedCorners)
        }
        bindLoadCallback(requestBuilder, callback)
        // into must come last, because options or listeners added after it would not affect this
        // request.
        requestBuilder.into(imageView)
    }

    private fun applyRoundedCorners(imageView: ImageView, radius: Float) {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = radius
        // The transparent fill keeps the shape invisible. It only supplies the rounded outline
        // that clipToOutline clips to, and it replaces any existing background.
        shape.setColor(ContextCompat.getColor(imageView.context, android.R.color.transparent))
        imageView.background = shape
        imageView.clipToOutline = true
    }
}

package tv.molotov.android.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import unnamed.ResourceIds

/**
 * [ControlLayout] is the layout containing the progress and the volume icon of the player controls.
 */
internal class ControlLayout
constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var progress: Float = 0.toFloat()
    private var progressBar: ProgressBar? = null
    private var imageView: ImageView? = null
    private var animating: Boolean = false

    /**
     * Return the max [Int] value of the progress.
     *
     * @return [Int] The value.
     */
    /**
     * Set the max progress value.
     *
     * @param max [Int] The value to set.
     */
    var visualMax: Int = 0
        set(max) {
            // Zero or a negative max is rejected before anything is stored, so visualMax stays
            // positive once set.
            if (max <= 0) {
                throw IllegalStateException("The max value must be positive")
            }

            field = max
            // Before init finds the bar this is skipped; init sets visualMax again after lookup so
            // the bar still gets it.
            progressBar?.max = max
        }

    /**
     * Return the [Drawable] of the Volume Icon.
     *
     * @return [Drawable] The icon.
     */
    /**
     * Set the Volume icon. The [Drawable]'s level is set to the progress on a 0..100 scale.
     *
     * @param volumeDrawable [Drawable] The drawable icon of the volume.
     */
    var drawable: Drawable? = null
        set(volumeDrawable) {
            field = volumeDrawable
            volumeDrawable?.level = (boundProgress * 100).toInt()
            imageView?.setImageDrawable(field)
        }

    // Clamps progress to 0..1, e.g. 1.4 gives 1 and -0.2 gives 0.
    private val boundProgress: Float
        get() = Math.max(0f, Math.min(1f, progress))

    // Scaled and clamped to 0..visualMax, truncating: progress 0.35 with visualMax 10 gives 3.
    private val visualProgress: Int
        get() = Math.max(0, Math.min(visualMax, (progress * visualMax).toInt()))

    init {
        // Only the two-argument constructor exists, so no default style is applied.
        init(context, attrs, 0, 0)
    }

    /**
     * Define the orientation and the gravity of the control layout.
     * Inflate the control view in the displayed [View]. Set its [ProgressBar] and [ImageView]
     * properties by finding their XML ids. Load the [Drawable] from the `src` attribute if one was
     * not previously set. Set the visual max value as well as the progress of the layout.
     *
     * @param context  The [Context] of the parent [View].
     * @param attrs    The layout attributes.
     * @param defStyle the opt style that will be used to inflate the [View].
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        View.inflate(context, R.layout.layout_control, this)

        progressBar = findViewById(android.R.id.progress)
        imageView = findViewById(ResourceIds.volume)
        if (attrs != null) {
            // Keeps a drawable already set; otherwise reads android:src straight from the raw
            // attribute set by namespace and name.
            drawable = drawable ?: attrs.getAttributeResourceValue(
                ANDROID_XML_NAMESPACE, ATTRIBUTE_SRC, 0
            ).let { id -> if (id != 0) resources.getDrawable(id) else null }
            val array = context.theme.obtainStyledAttributes(
                attrs, R.styleable.ControlLayout, defStyle, defStyleRes
            )
            try {
                // visualMax must be set before the progress, because setProgress caps and scales
                // against it; the default is 10.
                visualMax = array.getInteger(R.styleable.ControlLayout_visualMax, 10)
                setProgress(array.getFloat(R.styleable.ControlLayout_progress, 0f))
            } finally {
                // Recycled in finally so the TypedArray is released even when the visualMax setter
                // throws.
                array.recycle()
            }
        }
    }

    /**
     * Hide the control layout. Trigger an animation to update the view's visibility if requested,
     * else hide it at once.
     *
     * @param animate [Boolean] Define if the hidding should be animated or not.
     */
    fun hide(animate: Boolean) {
        // Stores the clamped 0..1 value so the layout hides with an in-range progress.
        setProgress(boundProgress)

        if (!animate) {
            visibility = GONE
        } else {
            // Fades over one second; GONE is applied only when the fade ends.
            animate().alpha(0f).setDuration(1_000L).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Save the animation state
                    animating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    // If the layout was not shown again meanwhile, apply the gone visibility
                    if (isAnimating()) {
                        animating = false
                        visibility = GONE
                    }
                }
            })
        }
    }

    /**
     * Check whether the control layout in still animating or not.
     *
     * @return [Boolean] The animating state.
     */
    fun isAnimating(): Boolean {
        return animating
    }

    /**
     * Update the animating state.
     */
    fun setAnimating(animating: Boolean) {
        this.animating = animating
    }

    /**
     * Update the animating state and the opacity of the layout. Display the layout.
     */
    fun show() {
        // Clearing the flag stops a pending fade end from hiding the layout; alpha is reset
        // because the fade may have left it at 0.
        animating = false
        animate().cancel()
        alpha = 1f
        visibility = VISIBLE
    }

    /**
     * Set the [progress] [Float] value and update the progress bar.
     *
     * @param progress The current progress value.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        // The stored value is capped at visualMax, not 1; the bar and drawable level clamp
        // separately.
        if (progress > visualMax) {
            this.progress = visualMax.toFloat()
        }
        val visualProgress = visualProgress
        progressBar?.progress = visualProgress
        // Drawable level uses a 0..100 scale, e.g. progress 0.35 gives level 35.
        drawable?.level = (boundProgress * 100).toInt()
    }

    companion object {
        private const val ANDROID_XML_NAMESPACE = "http://schemas.android.com/apk/res/android"
        private const val ATTRIBUTE_SRC = "src"
    }
}

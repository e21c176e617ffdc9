/*
 * Shows a download's state using an icon, a linear progress bar and a rotating circle. The
 * progress setter maps each value to one of four private state methods: null resets, 0 is pending,
 * 1 to 99 is downloading and 100 is complete. Values outside these are ignored. init inflates the
 * layout, looks up the three views and applies the reset state. When the download feature flag is
 * off, the whole indicator is GONE.
 */
package tv.molotov.android.component.layout

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import tv.molotov.designSystem.customviews.CircleProgressBar
import unnamed.FeatureFlags
import unnamed.R
import unnamed.ResourceIds

class DownloadIndicator : ConstraintLayout {

    companion object {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * Set in init, which the constructor calls, so they are ready before progress is used.
     */
    lateinit var ivDownload: ImageView
    lateinit var progressDownload: ProgressBar
    lateinit var circleProgressDownload: CircleProgressBar
    /**
     * Rotates 0 to 360 degrees around the view's own center. Its timing is applied in
     * startSpinning.
     */
    private val rotationAnimation = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )

    /**
     * Shows the plain download icon with an empty, visible bar and hides the circle.
     */
    private fun resetState() {
        progressDownload.visibility = View.VISIBLE
        progressDownload.progress = 0

        ivDownload.setBackgroundResource(android.R.color.transparent)
        circleProgressDownload.visibility = View.INVISIBLE
        ivDownload.setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.ic_download))
    }

    private fun setDownloadingState(percentage: Int) {
        ivDownload.setBackgroundResource(android.R.color.transparent)
        ivDownload.setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.ic_arrow_downward_white_24dp))
        progressDownload.visibility = View.VISIBLE
        progressDownload.progress = percentage
        circleProgressDownload.visibility = View.INVISIBLE
        circleProgressDownload.clearAnimation()
    }

    /**
     * The spinning circle replaces the bar. The bar's progress value is left as it was.
     */
    private fun setPendingState() {
        ivDownload.setBackgroundResource(android.R.color.transparent)
        ivDownload.setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.ic_arrow_downward_white_24dp))
        progressDownload.visibility = View.INVISIBLE
        startSpinning()
        circleProgressDownload.visibility = View.VISIBLE
    }

    private fun setCompleteState() {
        progressDownload.visibility = View.VISIBLE
        progressDownload.progress = 100
        ivDownload.setBackgroundResource(android.R.color.transparent)
        ivDownload.setImageResource(R.drawable.ic_check_black_24dp)
        // The check icon gets a tint, which the other state methods do not reset.
        ivDownload.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.tintColor))
        circleProgressDownload.visibility = View.INVISIBLE
        circleProgressDownload.clearAnimation()
    }

    fun init(context: Context) {
        inflate(context, R.layout.download_indicator, this)
        visibility = if (FeatureFlags.downloadEnabled) View.VISIBLE else View.GONE
        ivDownload = findViewById(ResourceIds.ivDownload)!!
        progressDownload = findViewById(ResourceIds.progressDownload)!!
        circleProgressDownload = findViewById(ResourceIds.circleProgressDownload)!!
        resetState()
    }

    fun startSpinning() {
        // Turns once every 4 seconds at a steady speed and repeats until clearAnimation.
        rotationAnimation.duration = 4000
        rotationAnimation.repeatCount = Animation.INFINITE
        rotationAnimation.interpolator = LinearInterpolator()
        circleProgressDownload.startAnimation(rotationAnimation)
    }

    /**
     * Reading returns the bar's value, not the last value set. Setting 42 and then 0 shows the
     * pending circle but still reads 42, and setting null reads 0.
     */
    var progress: Int?
        get() = progressDownload.progress
        set(value) {
            if (value == null) {
                resetState()
            } else if (value == 0) {
                setPendingState()
            } else if (value in 1..99) {
                setDownloadingState(value)
            } else if (value == 100) {
                setCompleteState()
            }
        }
}

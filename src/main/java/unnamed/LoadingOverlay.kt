/*
 * Puts a loading layer into an activity's content view and takes it out again. dismiss finds the
 * layer only through the image view id that show's layout contains.
 */
package unnamed

import unnamed.Logger
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity

object LoadingOverlay {
    fun show(activity: FragmentActivity) {
        try {
            val container = activity.findViewById<ViewGroup>(android.R.id.content)
            // Inflated with attachToRoot false, so the layout params come from the container while
            // the adding happens below.
            val loaderLayout = LayoutInflater.from(activity).inflate(R.layout.loading_overlay, container, false)
            loaderLayout.run {
                val imageView = findViewById<ImageView>(ResourceIds.overlayImage)!!
                val gradient = findViewById<View>(ResourceIds.overlayGradient)!!
                val progress = findViewById<View>(ResourceIds.overlayProgress)!!

                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setBackgroundColor(activity.resources.getColor(R.color.overlay_background))
                gradient.visibility = View.GONE
                progress.visibility = View.VISIBLE
            }
            // Index 0 draws the layer before, and so behind, the views already in the container.
            container?.addView(loaderLayout, 0)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /** Removes the overlay that [show] added, if it is there. */
    fun dismiss(activity: Activity) {
        val container = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        var child: View = container.findViewById(ResourceIds.overlayImage) ?: return
        // Climbs from the image view up to the container's direct child, which is the inflated
        // layer root.
        while (child.parent !== container) {
            child = child.parent as? View ?: return
        }
        container.removeView(child)
    }
}

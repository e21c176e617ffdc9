package unnamed

import android.widget.FrameLayout

/**
 * An advertising slot of a section: the ad is loaded into the container that the view hands over.
 */
data class AdPlacement(
    val onAdLoadRequested: ((FrameLayout) -> Unit)?
)

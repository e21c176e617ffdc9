package unnamed

import android.widget.FrameLayout
import androidx.databinding.BindingAdapter

object AdBindings {

    @BindingAdapter("app:loadAd")
    @JvmStatic
    fun FrameLayout.bindLoadAd(uiModel: AdPlacement?) {
        // The model does the loading. A null model or onAdLoadRequested leaves the container untouched.
        uiModel?.onAdLoadRequested?.invoke(this)
    }
}

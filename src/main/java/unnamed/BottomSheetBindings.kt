/*
 * Data-binding adapter that forces the enclosing Material bottom sheet to the expanded state after
 * layout, but only when the bound flag is true.
 */
package unnamed

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Expands the enclosing bottom sheet once the layout has been laid out.
 */
@BindingAdapter("setBottomSheetLayoutExpanded")
fun ViewGroup.bindBottomSheetExpanded(setBottomSheetLayoutExpanded: Boolean) {
    if (setBottomSheetLayoutExpanded) {
        // The listener is not removed, so it runs on every global layout pass. The root view must
        // contain design_bottom_sheet, or the !! throws.
        viewTreeObserver.addOnGlobalLayoutListener {
            val bottomSheet = rootView.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.s0(true)
            behavior.l0(true)
        }
    }
}

/*
 * Binding adapters that dim a view to 0.6 alpha when it is deactivated and set a view's dimension
 * ratio inside its ConstraintLayout parent.
 */
@file:JvmName("ViewBindingAdapters")

package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.BindingAdapter

@BindingAdapter("app:deactivatedLook")
internal fun View.bindDeactivatedLook(shouldSetDesactivatedLook: Boolean) {
    val deactivatedAlpha = 0.6f
    alpha = if (shouldSetDesactivatedLook) deactivatedAlpha else 1f
}

@BindingAdapter("app:ratio")
internal fun View.bindRatio(ratio: String) {
    // Views without a ConstraintLayout parent are skipped. Cloning the parent keeps its other
    // constraints when the set is applied again.
    val parent = this.parent as? ConstraintLayout ?: return
    val constraintSet = ConstraintSet()
    constraintSet.clone(parent)
    constraintSet.setDimensionRatio(id, ratio)
    constraintSet.applyTo(parent)
}

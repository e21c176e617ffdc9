/*
 * Data binding adapter that passes a menu state and an optional opened callback to
 * MenuDrawerMotionLayout. A null state does nothing.
 */
package unnamed

import androidx.databinding.BindingAdapter
import tv.molotov.android.myPrograms.shared.presentation.MenuDrawerMotionLayout

@BindingAdapter(value = ["menuState", "onMenuOpenedAction"], requireAll = false)
internal fun MenuDrawerMotionLayout.bindMenuState(
    newState: TransitionEvent?,
    onMenuOpenedAction: (() -> Unit)?,
) {
    newState?.let { showState(it, onMenuOpenedAction) }
}

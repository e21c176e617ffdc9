package unnamed

import android.view.View

/** Bindings of a view's visibility. */
object ViewVisibilityBindings {
    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

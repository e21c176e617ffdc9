package unnamed

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets go of a screen's views before its fragment drops them: the root and each view of [ids]
 * found under it is unbound from its data binding, and a list among them drops its adapter.
 */
fun releaseViews(root: View?, vararg ids: Int) {
    if (root == null) return
    val views = listOf(root) + ids.toList().mapNotNull { root.findViewById<View>(it) }
    views.forEach { view ->
        DataBindingUtil.getBinding<ViewDataBinding>(view)?.unbind()
        (view as? RecyclerView)?.adapter = null
    }
}

package unnamed

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding

/**
 * Creates a [ViewBindingDelegate] for a [ComponentActivity] whose binding is built by [viewBinder].
 */
fun <A : ComponentActivity, T : ViewBinding> ComponentActivity.viewBinding(
    viewBinder: (A) -> T,
): ViewBindingDelegate<A, T> = ActivityViewBindingDelegate(viewBinder)

/*
 * Binds a view binding to an activity, using the activity itself as the lifecycle owner.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding

internal class ActivityViewBindingDelegate<A : ComponentActivity, T : ViewBinding> (viewBinder: A.() -> T) :
    ViewBindingDelegate<A, T>(viewBinder) {
    override fun getLifecycleOwner(thisRef: A): A = thisRef
}

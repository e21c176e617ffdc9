package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

/**
 * A fragment's view binding follows the lifecycle of the fragment's view: it is bound on first use
 * and dropped when the view is destroyed.
 */
internal class FragmentViewBindingDelegate<F : Fragment, T : ViewBinding>(viewBinder: F.() -> T) :
    ViewBindingDelegate<F, T>(viewBinder) {
    override fun getLifecycleOwner(thisRef: F): LifecycleOwner = thisRef.viewLifecycleOwner
}

/**
 * Creates a [ViewBindingDelegate] for a [Fragment] whose binding is built by [viewBinder] from the
 * fragment's view.
 */
fun <F : Fragment, T : ViewBinding> Fragment.viewBinding(
    viewBinder: (F) -> T,
): ViewBindingDelegate<F, T> = FragmentViewBindingDelegate(viewBinder)

package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

internal class FragmentViewBindingDelegate<F : Fragment, T : ViewBinding>(viewBinder: F.() -> T) :
    ViewBindingDelegate<F, T>(viewBinder) {
    /**
     * The fragment's view is the lifecycle owner, so the binding is dropped with the view.
     */
    override fun getLifecycleOwner(thisRef: F): LifecycleOwner = thisRef.viewLifecycleOwner
}

/**
 * Creates a [ViewBindingDelegate] for a [Fragment] whose binding is built by [viewBinder] on its view.
 */
fun <F : Fragment, T : ViewBinding> Fragment.viewBinding(
    viewBinder: (F) -> T,
): ViewBindingDelegate<F, T> = FragmentViewBindingDelegate(viewBinder)

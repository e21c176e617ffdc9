/*
 * Builds a fragment's view binding by calling the binding class's static bind(View) through
 * reflection on the fragment's root view.
 */
package tv.molotov.androidcore.binding

import android.view.View
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method

@RestrictTo(LIBRARY)
class FragmentViewBinder<T : ViewBinding>(
    private val viewBindingClass: Class<T>,
) {

    private val bindViewMethod: Method by lazy(LazyThreadSafetyMode.NONE) {
        viewBindingClass.getMethod("bind", View::class.java)
    }

    /**
     * requireView throws IllegalStateException when the fragment has no view, so call this only
     * between onCreateView and onDestroyView.
     */
    fun bind(fragment: Fragment): T {
        @Suppress("UNCHECKED_CAST")
        return (bindViewMethod(null, fragment.requireView()) as T)
    }
}

/*
 * Builds an activity's view binding by calling the binding class's static bind(View) through
 * reflection, on the view chosen by the supplied provider.
 */
package tv.molotov.androidcore.binding

import android.app.Activity
import android.view.View
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import androidx.viewbinding.ViewBinding

@RestrictTo(LIBRARY)
class ActivityViewBinder<T : ViewBinding> @JvmOverloads constructor(
    private val viewBindingClass: Class<T>,
    private val viewProvider: (Activity) -> View,
) {

    /**
     * The method is looked up once and without locking. getMethod throws NoSuchMethodException if
     * there is no public bind(View).
     */
    private val bindViewMethod by lazy(LazyThreadSafetyMode.NONE) {
        viewBindingClass.getMethod("bind", View::class.java)
    }

    fun bind(activity: Activity): T {
        val view = viewProvider(activity)
        // The receiver is null because bind is static.
        @Suppress("UNCHECKED_CAST")
        return (bindViewMethod(null, view) as T)
    }
}

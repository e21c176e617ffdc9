package unnamed

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the activity's root view clear of the system bars: the bars' insets become its padding.
 */
fun setUpRootView(activity: Activity, @IdRes rootId: Int) {
    val root = activity.findViewById<View>(rootId) ?: return
    ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        insets
    }
}

/**
 * Whether the device shows the screens in a navigation host: phones, tablets and TVs all do (both
 * navigators open the parental control activity).
 */
fun DeviceInformations.isNavigationSupported(): Boolean = true

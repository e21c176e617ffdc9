package unnamed

import android.view.View

/** A shared-element transition handed on to the screen that a click opens: a view and its name. */
typealias ActionFilter = androidx.core.util.Pair<View, String>

/*
 * A single-method interface that sets up a given View, usable as a lambda.
 */
package unnamed

import android.view.View

fun interface ViewInitializer {
    fun initView(view: View)

}

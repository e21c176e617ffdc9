/*
 * A click callback that receives both the clicked View and the url string tied to it.
 */
package tv.molotov.android.toolbox

import android.view.View

interface LinkClickListener {
    fun onClick(view: View, url: String)
}

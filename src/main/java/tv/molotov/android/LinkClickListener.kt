/*
 * Callback contract for reacting when a view reports a clicked link string.
 */
package tv.molotov.android

import android.view.View

interface LinkClickListener {
    fun onClick(v: View, link: String)
}

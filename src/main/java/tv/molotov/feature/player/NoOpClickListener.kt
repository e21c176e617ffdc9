/*
 * Shared click listener whose onClick does nothing, used to absorb clicks.
 */
package tv.molotov.feature.player

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // No-op
    }
}

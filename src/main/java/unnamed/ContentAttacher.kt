/*
 * Contract for placing a possibly null content view into an implementer.
 */
package unnamed

import android.view.View

interface ContentAttacher {
    fun attachContent(contentView: View?)
}

/*
 * Tooltip view for TV that inflates its layout into itself on construction; usable from XML
 * through the two-argument constructor.
 */
package tv.molotov.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import tv.molotov.R

class RecordPersonTooltipTv(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.record_person_tooltip_tv, this)
    }
}

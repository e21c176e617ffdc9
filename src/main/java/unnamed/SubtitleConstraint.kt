/*
 * Places the subtitle under the title and above the parent's bottom, spanning the same horizontal
 * range as the title.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Every reference has the same type, so swapping constructor arguments still compiles. The call
 * site must pass title, icon, checkbox in that order.
 */
internal class SubtitleConstraint(
    private val titleRef: ConstrainedLayoutReference,
    private val iconRef: ConstrainedLayoutReference,
    private val checkboxRef: ConstrainedLayoutReference,
) {
    fun constrainSubtitle(scope: ConstrainScope) {
        // fillToConstraints sets the width to the gap between the icon's end and the checkbox's
        // start, minus both 8 dp margins.
        scope.width = Dimension.fillToConstraints
        scope.top.linkTo(titleRef.bottom)
        scope.start.linkTo(iconRef.end, margin = 8.dp)
        scope.end.linkTo(checkboxRef.start, margin = 8.dp)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}

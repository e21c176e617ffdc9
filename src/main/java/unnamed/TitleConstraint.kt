/*
 * Places the title between the parent's top and the subtitle's top, between the icon and the
 * checkbox with 8 dp margins on each side.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Unlike SubtitleConstraint, the order here is icon, checkbox, subtitle, and the call site must
 * keep it.
 */
internal class TitleConstraint(
    private val iconRef: ConstrainedLayoutReference,
    private val checkboxRef: ConstrainedLayoutReference,
    private val subtitleRef: ConstrainedLayoutReference,
) {
    fun constrainTitle(scope: ConstrainScope) {
        scope.width = Dimension.fillToConstraints
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(iconRef.end, margin = 8.dp)
        scope.end.linkTo(checkboxRef.start, margin = 8.dp)
        // Together with the subtitle's top-to-title link, this two-way link chains the two texts
        // vertically.
        scope.bottom.linkTo(subtitleRef.top)
    }
}

/*
 * Gives the icon a fixed 50 dp width, pinned to the parent's start and centred vertically between
 * its top and bottom, and text is placed 8 dp after its end.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object IconConstraint {
    fun constrainIcon(scope: ConstrainScope) {
        scope.width = Dimension.value(50.dp)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
    }
}

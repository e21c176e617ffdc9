/*
 * Pins the checkbox to the parent's top, bottom and end, which centres it vertically at the row's
 * trailing edge.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope

internal object CheckboxConstraint {
    fun constrainCheckbox(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}

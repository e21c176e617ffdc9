/*
 * Pins an element's top and start to its parent's, as a reusable block for constrainAs, such as
 * the card's icon.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(
            anchor = constrainScope.parent.top,
        )
        constrainScope.start.linkTo(
            anchor = constrainScope.parent.start
        )
    }
}

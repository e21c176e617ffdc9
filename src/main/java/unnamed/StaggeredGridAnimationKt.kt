/*
 * Staggered-grid item extension that applies placement animation to a given modifier, with a
 * medium-low stiffness spring as the default spec.
 */
package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset

/**
 * The visibility threshold lets the spring finish once the remaining offset falls under the
 * IntOffset threshold. The call resolves to the scope's own Modifier extension, not to this
 * function.
 */
@OptIn(ExperimentalFoundationApi::class)
fun LazyStaggeredGridItemScope.animateItemPlacement(
    modifier: Modifier,
    spec: FiniteAnimationSpec<IntOffset> = spring(
        stiffness = Spring.StiffnessMediumLow,
        visibilityThreshold = IntOffset.VisibilityThreshold
    ),
): Modifier = modifier.animateItemPlacement(spec)

/*
 * Chains two Compose modifiers, returning the receiver unchanged when the argument is the bare
 * Modifier.
 */
package unnamed

import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier

infix fun Modifier.combine(modifier: Modifier): Modifier =
    if (modifier === Modifier) this else CombinedModifier(this, modifier)

infix fun Modifier.combineWith(modifier: Modifier): Modifier = combine(modifier)

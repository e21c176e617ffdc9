/*
 * Mutable tooltip data: title and content text plus actions keyed by string, all defaulting to
 * null.
 */
package tv.molotov.model.container

import androidx.compose.runtime.internal.StabilityInferred
import tv.molotov.model.action.Action

@StabilityInferred(parameters = 0)
data class TooltipEntity(
    var title: String? = null,
    var content: String? = null,
    var actions: Map<String, Action>? = null
)

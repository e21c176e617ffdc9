/*
 * Base model with a nullable title, subtitle and type. Only title is open for subclasses to
 * override.
 */
package tv.molotov.model.container

import androidx.compose.runtime.internal.StabilityInferred
import tv.molotov.model.HtmlFormatter

@StabilityInferred(parameters = 0)
open class CustomizableItem(
    open var title: HtmlFormatter? = null,
    var subtitle: HtmlFormatter? = null,
    var type: String? = null
)

package unnamed

import androidx.compose.ui.platform.InspectableValue

/**
 * Default inspectable elements: an empty sequence.
 */
fun inspectableElements(value: InspectableValue): ValueElementSequence = emptySequence()

/**
 * Default string value: none.
 */
fun valueString(value: InspectableValue): String? = null

/**
 * Default value override: none.
 */
fun valueOverride(value: InspectableValue): Any? = null

/**
 * These three delegate to the defaults above, so each returns an empty sequence or null for every
 * value.
 */
fun defaultInspectableElements(value: InspectableValue): ValueElementSequence = inspectableElements(value)

fun defaultValueString(value: InspectableValue): String? = valueString(value)

fun defaultValueOverride(value: InspectableValue): Any? = valueOverride(value)

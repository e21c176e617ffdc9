/*
 * Function-style accessors over a MutableFloatState; the primitive pair delegates to the boxed
 * pair, which read or write floatValue directly.
 */
package unnamed

import androidx.compose.runtime.MutableFloatState

fun MutableFloatState.floatValueBoxed(): Float = this.floatValue

fun MutableFloatState.valueBoxed(): Any = this.value

fun MutableFloatState.setFloatValueBoxed(value: Float) {
	this.floatValue = value
}

fun MutableFloatState.setValueBoxed(value: Any) {
	// Accepts any Number and converts it with toFloat; a non-Number value throws
	// ClassCastException.
	this.value = (value as Number).toFloat()
}

fun MutableFloatState.primitiveFloatValue(): Float = floatValueBoxed()

fun MutableFloatState.setPrimitiveFloatValue(value: Float) {
	setFloatValueBoxed(value)
}

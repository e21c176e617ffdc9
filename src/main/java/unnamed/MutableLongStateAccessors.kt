package unnamed

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

/**
 * Reads and writes [MutableLongState.longValue].
 */
@get:AutoboxingStateValueProperty(preferredPropertyName = "longValue")
@set:AutoboxingStateValueProperty(preferredPropertyName = "longValue")
public var MutableLongState.boxedLongValue: Long
  get() = longValue
  set(newValue) {
    longValue = newValue
  }

/**
 * Boxed getter for [MutableLongState.value].
 */
public fun MutableLongState.getObjectValue(): Any = value

/**
 * Boxed setter for [MutableLongState.value]; the given value must be a [Number].
 */
public fun MutableLongState.setObjectValue(newValue: Any) {
  // Any Number is accepted and truncated by toLong, so 2.9 becomes 2; a non-Number throws
  // ClassCastException.
  value = (newValue as Number).toLong()
}

/**
 * Primitive accessors that delegate to [boxedLongValue].
 */
public var MutableLongState.unboxedLongValue: Long
  get() = boxedLongValue
  set(newValue) {
    boxedLongValue = newValue
  }

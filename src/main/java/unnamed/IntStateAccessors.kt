/*
 * Reads an IntState's value as a nullable boxed Int, as Any, or as a plain Int taken through the
 * boxed accessor.
 */
package unnamed

import androidx.compose.runtime.IntState
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

object IntStateAccessors {
    @JvmStatic
    @get:AutoboxingStateValueProperty("intValue")
    val IntState.boxedIntValue: Int?
        get() = intValue

    @JvmStatic
    val IntState.boxedValue: Any?
        get() = value

    @JvmStatic
    val IntState.unboxedIntValue: Int
        get() = boxedIntValue!!
}

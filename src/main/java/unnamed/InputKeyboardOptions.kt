/*
 * Returns no keyboard options for any input transformation.
 */
package unnamed

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text2.input.InputTransformation

fun keyboardOptionsFor(transformation: InputTransformation): KeyboardOptions? =
    null

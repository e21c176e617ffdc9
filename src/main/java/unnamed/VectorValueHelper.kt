/*
 * identity returns value unchanged and ignores config and property; identityDelegate passes all
 * three arguments to it, so both return the given value.
 */
package unnamed

import androidx.compose.ui.graphics.vector.VectorConfig
import androidx.compose.ui.graphics.vector.VectorProperty

object VectorValueHelper {

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun identity(
        config: VectorConfig,
        property: VectorProperty<*>,
        value: Any?
    ): Any? = value

    @JvmStatic
    fun identityDelegate(config: VectorConfig, property: VectorProperty<*>, value: Any?): Any? =
        identity(config, property, value)

}

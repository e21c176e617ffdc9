/*
 * Builds Koin parameter holders, either empty or holding the given values in order, nulls
 * included.
 */
package unnamed

import org.koin.core.parameter.ParametersHolder

object ArgumentsFactory {

    fun createEmpty(): ParametersHolder {
        return ParametersHolder()
    }

    fun createWithParameters(vararg parameters: Any?): ParametersHolder {
        return ParametersHolder(parameters.toMutableList())
    }
}

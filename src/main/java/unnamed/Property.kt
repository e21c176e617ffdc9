/*
 * Extends KProperty with a setter that is itself a Unit-returning function.
 */
package unnamed

import kotlin.reflect.KFunction
import kotlin.reflect.KProperty

interface Property<V> : KProperty<V> {
    public val setter: Property.Setter<V>

    public interface Setter<V> : KProperty.Accessor<V>, KFunction<Unit>
}

/*
 * A property read from a receiver, also callable as a one-argument function, with an equally
 * callable getter.
 */
package unnamed

import kotlin.reflect.KProperty

interface MemberProperty<T, V> : KProperty<V>, Function1<T, V> {
    public override val getter: MemberProperty.Getter<T, V>

    public fun get(receiver: T): V
    public fun getDelegate(receiver: T): Any?

    public interface Getter<T, V> : KProperty.Getter<V>, Function1<T, V>
}

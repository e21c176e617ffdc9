package unnamed

/**
 * Represents a property.
 */
public interface KProperty<out V> : ReflectiveCallable<V> {
    /**
     * The getter of this property.
     */
    public val getter: Getter<V>

    /**
     * `true` if this property has the `const` modifier, `false` otherwise.
     */
    public val isConst: Boolean

    /**
     * `true` if this property has the `lateinit` modifier, `false` otherwise.
     */
    public val isLateinit: Boolean

    /**
     * Represents an accessor of a property.
     */
    public interface Accessor<out V> {
        /**
         * Returns the property to which this accessor corresponds.
         */
        public val property: KProperty<V>
    }

    /**
     * Represents a getter of a property.
     */
    public interface Getter<out V> : Accessor<V>, ReflectiveFunction<V>

}
